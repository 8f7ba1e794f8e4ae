/*
 * Holds one Cancellable in an atomic reference and passes itself to CancellableHelper for cancel
 * and replace, while isDone asks about the value held at that moment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Cancellable> implements Cancellable {
    
    public AtomicDisposable() {
    }

    public AtomicDisposable(Cancellable disposable) {
        lazySet(disposable);
    }

    @Override
    public void cancel() {
        CancellableHelper.cancel((AtomicReference<Cancellable>) this);
    }

    public boolean replace(Cancellable disposable) {
        return CancellableHelper.replace((AtomicReference<Cancellable>) this, disposable);
    }

    @Override
    public boolean isDone() {
        return CancellableHelper.isDone(get());
    }
}
