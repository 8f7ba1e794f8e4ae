/*
 * Emits the Long values from start up to end on a scheduler, the first after initialDelay and the
 * rest every period, then completes. subscribeActual hands an IntervalObserver to the observer
 * before scheduling anything. The IntervalObserver stores the scheduled task handle in its own
 * AtomicReference, so its cancel stops the timer. For example, start 3 and end 5 emit 3, 4 and 5,
 * then onComplete.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ObservableIntervalRange extends Observable<Long> {
    public final Scheduler scheduler;

    public final long start;

    public final long end;

    public final long initialDelay;

    public final long period;

    public final TimeUnit unit;

    public ObservableIntervalRange(long start, long end, long initialDelay,
                                   long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        ObservableIntervalRange.IntervalObserver parent = new ObservableIntervalRange.IntervalObserver(
                observer, this.start, this.end);
        observer.onSubscribe(parent);
        Scheduler sch = this.scheduler;
        // With a trampoline scheduler, a worker is created and stored as the resource, so cancel
        // disposes the worker. Other schedulers schedule directly, and the returned handle is
        // stored instead.
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            parent.setResource(worker);
            worker.schedulePeriodically(parent, this.initialDelay, this.period, this.unit);
        } else {
            Cancellable d = sch.schedulePeriodicallyDirect(parent, this.initialDelay, this.period, this.unit);
            parent.setResource(d);
        }
    }

    public static final class IntervalObserver extends AtomicReference<Cancellable> implements Cancellable, Runnable {
        public final Observer<? super Long> downstream;

        /**
         * The next value to emit. Only run changes it, once per tick.
         */
        public long count;

        public final long end;

        public void setResource(Cancellable d) {
            // Stores the scheduled handle through setOnce so cancel and run's dispose can reach
            // it.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDone() {
            return (this.get() == DisposableHelper.DISPOSED);
        }

        @Override
        public void cancel() {
            DisposableHelper.dispose((AtomicReference) this);
        }

        @Override
        public void run() {
            // Each tick after cancel does nothing.
            if (!this.isDone()) {
                long c = this.count;
                this.downstream.onNext(Long.valueOf(c));
                // The value equal to end is emitted before the check, so end itself is included.
                // Completion needs count to reach end exactly by counting up from start.
                if (c == this.end) {
                    DisposableHelper.dispose((AtomicReference) this);
                    this.downstream.onComplete();
                } else {
                    this.count = c + 1L;
                }
            }

        }

        public IntervalObserver(Observer<? super Long> downstream, long count, long end) {
            this.downstream = downstream;
            this.count = count;
            this.end = end;
        }
    }
}
