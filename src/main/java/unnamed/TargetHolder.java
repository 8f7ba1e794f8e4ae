/*
 * Holds one fixed reference to a LoadState.
 */
package unnamed;

public final class TargetHolder {
    public final LoadState target;

    public TargetHolder(LoadState target) {
        this.target = target;
    }
}
