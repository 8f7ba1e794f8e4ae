/*
 * Runs a task repeatedly on an executor: each call() runs the task, then submits itself again and
 * records the new Future, until cancel() stops the cycle. Two atomic slots hold the run Future and
 * the latest submit Future. cancel swaps both slots to the CANCELLED sentinel and cancels what
 * they held, and the setters cancel any Future offered after that. The runner field lets a cancel
 * coming from the task's own thread skip the interrupt.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class FutureRunner implements Callable<Void>, Cancellable {
    /**
     * Sentinel compared by identity to mark a slot as cancelled.
     */
    public static final FutureTask<Void> CANCELLED = new FutureTask<>(oo1.b, null);
    public final Runnable task;
    /**
     * The thread currently inside call(), or null between runs; cancel reads it to avoid
     * interrupting itself.
     */
    public Thread runner;
    public final AtomicReference<Future<?>> runFuture;
    public final AtomicReference<Future<?>> submitFuture;
    public final ExecutorService executor;

    public FutureRunner(Runnable task, ExecutorService executor) {
        this.task = task;
        this.runFuture = new AtomicReference<>();
        this.submitFuture = new AtomicReference<>();
        this.executor = executor;
    }

    @Override
    public void cancel() {
        // getAndSet makes cancellation permanent: later setters see CANCELLED and cancel their
        // Future instead of storing it.
        Future f = this.runFuture.getAndSet(CANCELLED);
        boolean interrupt;
        if (f != null && f != CANCELLED) {
            // A task cancelling itself from inside call() is not interrupted; any other caller
            // interrupts the running thread.
            interrupt = this.runner == Thread.currentThread() ? false : true;
            f.cancel(interrupt);
        }

        f = this.submitFuture.getAndSet(CANCELLED);
        if (f != null && f != CANCELLED) {
            interrupt = this.runner == Thread.currentThread() ? false : true;
            f.cancel(interrupt);
        }

    }

    public void setSubmitFuture(Future<?> f) {
        Future current;
        // Retries until f is stored over the value just read. A concurrent cancel either takes f
        // from the slot or makes this loop cancel f.
        do {
            current = this.submitFuture.get();
            if (current == CANCELLED) {
                boolean interrupt = this.runner != Thread.currentThread();
                f.cancel(interrupt);
                return;
            }
        } while(!this.submitFuture.compareAndSet(current, f));

    }

    @Override
    public boolean isDone() {
        // True only once cancel has put the sentinel in the run slot, not when a single run
        // finishes.
        return this.runFuture.get() == CANCELLED;
    }

    @Override
    public Void call() throws Exception {
        this.runner = Thread.currentThread();

        try {
            this.task.run();
            // Resubmission follows only a run that returns normally. A task that throws stops the
            // cycle, and its exception goes to xr1.b.
            this.setSubmitFuture(this.executor.submit(this));
            this.runner = null;
        } catch (Throwable ex) {
            this.runner = null;
            xr1.b(ex);
        }

        return null;
    }

    /**
     * Uses the same cancel-aware compare-and-set as setSubmitFuture, applied to the run slot.
     */
    public void setRunFuture(Future<?> f) {
        Future current;
        do {
            current = this.runFuture.get();
            if (current == CANCELLED) {
                boolean interrupt = this.runner != Thread.currentThread();
                f.cancel(interrupt);
                return;
            }
        } while(!this.runFuture.compareAndSet(current, f));

    }
}
