/*
 * Broadcasts each onNext, onError and onComplete it receives to every current subscriber.
 * Subscribers live in a copy-on-write array inside an AtomicReference, replaced by
 * compare-and-set. Two distinct zero-length arrays act as markers: TERMINATED is the start state
 * and the state after the last removal, and EMPTY_SUBSCRIBERS marks the subject as finished after
 * onError or onComplete. Observers that subscribe after it finishes receive the stored error or
 * completion at once. Each subscription is an AtomicBoolean set by cancel, which removes it and
 * silences later item and completion emits.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;

public final class MulticastSubject<T> extends BaseObservable<T> {
    public static <T> MulticastSubject<T> create() {
        return new MulticastSubject<T>();
    }

    /**
     * Both markers are empty, so code tells them apart only by reference identity, never by
     * length.
     */
    public static final MulticastSubscription[] EMPTY_SUBSCRIBERS = new MulticastSubscription[0];
    public static final MulticastSubscription[] TERMINATED = new MulticastSubscription[0];
    public final AtomicReference<MulticastSubscription<T>[]> subscribers;
    public Throwable error;

    public MulticastSubject() {
        this.subscribers = new AtomicReference<MulticastSubscription<T>[]>(TERMINATED);
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        MulticastSubscription<T> ps = new MulticastSubscription<T>(t, this);
        // onSubscribe runs before the add, so the observer can cancel at once. That early cancel
        // finds nothing to remove, hence the isDone check after adding.
        t.onSubscribe(ps);

        if (addSubscriber(ps)) {
            // if disposed, clean up
            if (ps.isDone()) {
                removeSubscriber(ps);
            }
        } else {
            // onError stores the error before swapping in EMPTY_SUBSCRIBERS, so a subscriber
            // refused afterwards sees it here. Otherwise it gets completion.
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }

    }

    @Override
    public void onSubscribe(Cancellable d) {
        // Once finished, any new upstream connection is cancelled at once.
        if (subscribers.get() == EMPTY_SUBSCRIBERS) {
            d.cancel();
        }
    }

    public static final class MulticastSubscription<T>
            extends AtomicBoolean implements Cancellable {
        public final Observer<? super T> actual;
        public final MulticastSubject<T> parent;
        public MulticastSubscription(Observer<? super T> actual, MulticastSubject<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        public void emitNext(T t) {
            if (get()) {
                return;
            }
            actual.onNext(t);
        }

        public void emitComplete() {
            if (get()) {
                return;
            }
            actual.onComplete();
        }

        public void emitError(Throwable t) {
            if (get()) {
                // After cancellation, errors go to the global ErrorHandler instead of being
                // dropped.
                ErrorHandler.onError(t);
            } else {
                actual.onError(t);
            }
        }

        @Override
        public boolean isDone() {
            return get();
        }

        @Override
        public void cancel() {
            // compareAndSet makes cancel act once, so removal runs a single time even if cancel is
            // called repeatedly or concurrently.
            if (compareAndSet(false, true)) {
                parent.removeSubscriber(this);
            }
        }
    }

    public boolean addSubscriber(MulticastSubscription<T> ps) {
        for (;;) {
            MulticastSubscription<T>[] a = subscribers.get();
            // A finished subject accepts no subscribers. The caller then delivers the terminal
            // signal directly.
            if (a == EMPTY_SUBSCRIBERS) {
                return false;
            }
            int n = a.length;

            @SuppressWarnings("unchecked")
            MulticastSubscription<T>[] b = new MulticastSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            // If another thread changed the array meanwhile, the loop retries with a fresh copy.
            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void removeSubscriber(MulticastSubscription<T> ps) {
        for (;;) {
            MulticastSubscription<T>[] a = subscribers.get();
            // There is nothing to remove in either marker state.
            if (a == EMPTY_SUBSCRIBERS || a == TERMINATED) {
                return;
            }

            int n = a.length;
            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            // Not found: it was already removed, or it was cancelled before it was added.
            if (j < 0) {
                return;
            }

            MulticastSubscription<T>[] b;

            if (n == 1) {
                // Removing the last subscriber returns to the TERMINATED marker rather than a new
                // empty array, so the subject can still accept subscribers.
                b = TERMINATED;
            } else {
                b = new MulticastSubscription[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates the array current at this moment. A subscriber added during the loop misses
        // this item.
        for (MulticastSubscription<T> a : subscribers.get()) {
            a.emitNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        // A second terminal error has no one to receive it, so it goes to ErrorHandler.
        if (subscribers.get() == EMPTY_SUBSCRIBERS) {
            ErrorHandler.onError(t);
            return;
        }
        error = t;
        @SuppressWarnings("unchecked")
        MulticastSubscription<T>[] a = subscribers.getAndSet(EMPTY_SUBSCRIBERS);

        for (MulticastSubscription<T> p : a) {
            p.emitError(t);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete() {
        if (subscribers.get() == EMPTY_SUBSCRIBERS) {
            return;
        }

        // getAndSet both marks the subject finished and takes the last subscriber array, so each
        // subscriber is completed once.
        for (MulticastSubscription<T> p : subscribers.getAndSet(EMPTY_SUBSCRIBERS)) {
            p.emitComplete();
        }
    }
}
