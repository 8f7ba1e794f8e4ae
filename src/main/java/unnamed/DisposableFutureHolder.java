/*
 * Lets a task's Future be cancelled through the Disposable interface, keeping the Future in an
 * atomic reference. Two sentinel FutureTasks mark the end states FINISHED and DISPOSED. Once
 * either is stored, dispose does nothing and setFuture drops or cancels the incoming Future.
 * Cancellation interrupts the task only when it is requested from a thread other than runner.
 */
package unnamed;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

public abstract class DisposableFutureHolder extends AtomicReference<Future<?>> implements Disposable {
    public static final FutureTask<Void> FINISHED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    /**
     * Compared against the calling thread so a task that cancels itself is not interrupted.
     */
    public Thread runner;
    public final Runnable runnable;

    public DisposableFutureHolder(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        Future<?> future = get();
        // Only the caller whose compare-and-set succeeds cancels the Future it replaced; a null
        // means no Future was attached yet.
        if (future != FINISHED && future != DISPOSED && compareAndSet(future, DISPOSED)) {
            if (future != null) {
                future.cancel(runner != Thread.currentThread());
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    public final void setFuture(Future<?> future) {
        // Retries until the new Future is stored or an end state is seen.
        for (;;) {
            Future<?> current = get();
            if (current == FINISHED) {
                return;
            }

            if (current == DISPOSED) {
                // If the holder was disposed before the Future arrived, the Future is cancelled at
                // once instead of being stored.
                future.cancel(runner != Thread.currentThread());
                return;
            }

            if (compareAndSet(current, future)) {
                return;
            }
        }
    }

}
