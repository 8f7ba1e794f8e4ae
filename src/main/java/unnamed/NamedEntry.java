/*
 * Base for entries identified by a non-null name, which is also their string form; enabled starts
 * false and index starts at 0.
 */
package unnamed;

public abstract class NamedEntry {
    public final String name;
    public boolean enabled;
    public int index;

    public NamedEntry(String name) {
        if (name == null)
            throw new IllegalArgumentException("name cannot be null.");
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
