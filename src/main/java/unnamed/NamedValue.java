/*
 * Immutable holder of a single name string given at construction.
 */
package unnamed;

public final class NamedValue {
    public final String name;

    public NamedValue(String name, int i) {
        this.name = name;
    }
}
