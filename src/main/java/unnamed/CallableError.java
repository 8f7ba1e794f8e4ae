package unnamed;

import java.util.concurrent.Callable;

public final class CallableError<T> extends jn1<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public CallableError(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void b(nn1<? super T> observer) {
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
