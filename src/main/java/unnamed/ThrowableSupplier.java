/*
 * Creates a Throwable whose type itself implements this supplier interface.
 */
package unnamed;

public interface ThrowableSupplier<T extends Throwable & ThrowableSupplier<T>> {

    T create();
}
