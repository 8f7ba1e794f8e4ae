/*
 * Holds one static ThreadTimeSource.
 */
package unnamed;

public final class InstanceHolder {
    public static ThreadTimeSource instance;

    /**
     * Returns what was last assigned to the field, or null if nothing has been.
     */
    public static final ThreadTimeSource getInstance() {
        return instance;
    }
}
