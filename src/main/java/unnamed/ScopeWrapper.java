/*
 * Holds a LinkedListHead delegate and always reports inactive. toString lists the delegate with
 * the label "New" when assertions are enabled, and otherwise falls back to Object's form.
 */
package unnamed;

public final class ScopeWrapper implements ScopeDelegate {

    public final LinkedListHead delegate;

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public LinkedListHead getDelegate() {
        return this.delegate;
    }

    public ScopeWrapper(LinkedListHead scope) {
        this.delegate = scope;
    }

    @Override
    public String toString() {
        return Assertions2.isEnabled() ? getDelegate().buildListString("New") : super.toString();
    }
}
