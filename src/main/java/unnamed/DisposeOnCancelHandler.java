/*
 * Acts as a cancellation handler that disposes the wrapped RxJava Disposable when cancelled.
 * Called as a one-argument function, it routes to onCancel and returns Unit.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public final class DisposeOnCancelHandler
extends CancelHandler {
    public final Disposable disposable;

    public DisposeOnCancelHandler(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onCancel(Throwable throwable) {
        this.disposable.dispose();
    }

    @Override
    public Object invoke(Object object) {
        // The cancel cause is cast but not used; any cancellation disposes.
        this.onCancel((Throwable)object);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + this.disposable + "]";
    }
}
