/*
 * A single-shot timer: each subscriber gets its own TimerDisposable, which is scheduled once on
 * the given scheduler after delay in unit. When it fires it emits 0L and completes, unless it was
 * disposed first.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class TimerObservable extends Observable<Long> {
    public final long delay;
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public TimerObservable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> s) {
        TimerDisposable timerDisposable = new TimerDisposable(s);
        // onSubscribe comes before scheduling, so downstream can dispose before the task exists or
        // fires.
        s.onSubscribe(timerDisposable);
        // trySet stores the scheduled task in the holder, so a later dispose() reaches it.
        timerDisposable.setResource(this.scheduler.scheduleDirect(timerDisposable, this.delay, this.unit));
    }

    public static final class TimerDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {
        public final Observer<? super Long> downstream;

        public TimerDisposable(Observer<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        public void setResource(Disposable d) {
            DisposableHelper.trySet(this, d);
        }

        @Override
        public void run() {
            if (!isDisposed()) {
                this.downstream.onNext(0L);
                // Replacing the task with EmptyDisposable instead of DISPOSED releases the
                // finished task while isDisposed stays false.
                lazySet(EmptyDisposable.INSTANCE);
                this.downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
