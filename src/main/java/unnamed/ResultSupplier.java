/*
 * Extends ValueSupplier and redeclares c() to return the type argument T.
 */
package unnamed;

public interface ResultSupplier<T> extends ValueSupplier<T> {

    @Override
    T c();
}
