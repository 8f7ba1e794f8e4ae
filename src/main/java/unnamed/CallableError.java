/*
 * An Observable whose subscription path computes a Throwable from the supplier on every subscribe,
 * then hands it with the observer to lo1.a.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public final class CallableError<T> extends Observable<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public CallableError(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void b(Observer<? super T> observer) {
        Throwable error;
        try {
            Object supplied = this.errorSupplier.call();
            po1.a(supplied, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = (Throwable) supplied;
        } catch (Throwable ex) {
            error = ex;
            zn1.b(error);
        }

        lo1.a(error, observer);
    }
}
