/*
 * Serializes signals to one Subscriber or Observer when several threads may call at once, using
 * wip as a counter and errors to hold the terminal error. A value is delivered only when wip moves
 * from 0 to 1. A terminal event that arrives meanwhile only increments wip, and the emitting
 * thread delivers it when it decrements. The Subscriber and Observer overloads follow the same
 * logic.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observer;
import org.reactivestreams.Subscriber;

public final class DrainHelper {
    public static <T> void drainValue(Subscriber<? super T> actual, T value, AtomicInteger wip, ErrorCollector errors) {
        // A nonzero wip means another emission is in progress or the stream has ended, so the
        // value is dropped.
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            return;
        }
        actual.onNext(value);
        // Example: a value holds wip at 1 and emitComplete raises it to 2, so the decrement leaves
        // 1 and the terminal signal is sent from here.
        if (wip.decrementAndGet() != 0) {
            Throwable terminated = errors.terminate();
            if (terminated != null) {
                actual.onError(terminated);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void emitError(Subscriber<?> actual, Throwable throwable, AtomicInteger wip, ErrorCollector errors) {
        // When the collector does not accept the throwable, it goes to the global handler instead
        // of the subscriber.
        if (!errors.addThrowable(throwable)) {
            ErrorHandler.report(throwable);
            return;
        }
        // A previous value of zero means no value is in progress, so the error is delivered now;
        // otherwise drainValue delivers it.
        if (wip.getAndIncrement() == 0) {
            Throwable terminated = errors.terminate();
            actual.onError(terminated);
        }
    }

    public static void emitComplete(Subscriber<?> actual, AtomicInteger wip, ErrorCollector errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable terminated = errors.terminate();
            if (terminated != null) {
                actual.onError(terminated);
            } else {
                actual.onComplete();
            }
        }
    }

    public static <T> void drainValue(Observer<? super T> actual, T value, AtomicInteger wip, ErrorCollector errors) {
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            return;
        }
        actual.onNext(value);
        if (wip.decrementAndGet() != 0) {
            Throwable terminated = errors.terminate();
            if (terminated != null) {
                actual.onError(terminated);
            } else {
                actual.onComplete();
            }
        }
    }

    public static void emitError(Observer<?> actual, Throwable throwable, AtomicInteger wip, ErrorCollector errors) {
        if (!errors.addThrowable(throwable)) {
            ErrorHandler.report(throwable);
            return;
        }
        if (wip.getAndIncrement() == 0) {
            Throwable terminated = errors.terminate();
            actual.onError(terminated);
        }
    }

    public static void emitComplete(Observer<?> actual, AtomicInteger wip, ErrorCollector errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable terminated = errors.terminate();
            if (terminated != null) {
                actual.onError(terminated);
            } else {
                actual.onComplete();
            }
        }
    }
}
