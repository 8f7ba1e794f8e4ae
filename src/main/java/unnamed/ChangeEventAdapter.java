/*
 * Declares abstract value, per-option label, refresh and element-binding hooks for e62 subclasses.
 */
package unnamed;

public abstract class ChangeEventAdapter extends e62 {
    public abstract Object getValue();

    public abstract o62 createLabel(e62.c option);

    public abstract void refresh();

    public abstract void bind(o42<?> element);
}
