/*
 * Flowable that emits each element of an Iterable to a subscriber, honouring requested demand and
 * cancellation. Subscribing asks the Iterable for a fresh iterator. subscribeIterator then either
 * ends the stream at once (empty or failing iterator) or hands the subscriber a subscription that
 * pulls from the iterator. Requests of Long.MAX_VALUE take fastPath and smaller ones take
 * slowPath, while c, isEmpty and clear let a fused consumer pull elements directly. A null element
 * ends the stream with NullPointerException.
 */
package unnamed;

import java.util.Iterator;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class IterableObservable<T> extends Flowable<T> {
    public final Iterable<? extends T> source;

    public IterableObservable(Iterable<? extends T> iterable) {
        this.source = iterable;
    }

    /**
     * hasNext is called once here before any subscription exists. An empty iterator therefore
     * completes with no subscription object, and the first later call to next needs no further
     * hasNext.
     */
    public static <T> void subscribeIterator(Subscriber<? super T> observer4, Iterator<? extends T> it) {
        boolean hasNext;
        try {
            hasNext = it.hasNext();
        } catch (Throwable th) {
            Exceptions.b(th);
            // A throwing hasNext becomes an error signal instead of escaping to the caller.
            EmptySubscription.error(th, observer4);
            return;
        }
        if (!hasNext) {
            EmptySubscription.complete(observer4);
        } else if (observer4 instanceof ConditionalSubscriber) {
            // Conditional subscribers get the variant whose slowPath counts only accepted items
            // toward demand.
            observer4.a(new IterableConditionalSubscription((ConditionalSubscriber) observer4, it));
        } else {
            observer4.a(new IterableSubscription(observer4, it));
        }
    }

    @Override
    public void b(Subscriber<? super T> observer4) {
        Iterator<? extends T> it;
        try {
            // Each subscription calls iterator() anew, so every subscriber traverses the Iterable
            // from its start. A throwing iterator() is reported as an error.
            it = this.source.iterator();
        } catch (Throwable th) {
            Exceptions.b(th);
            EmptySubscription.error(th, observer4);
            return;
        }
        subscribeIterator(observer4, it);
    }

    /**
     * Subscription for plain subscribers, where each delivered item counts as one unit of demand.
     */
    public static final class IterableSubscription<T> extends BaseIterableSubscription<T> {
        public final Subscriber<? super T> subscriber;

        public IterableSubscription(Subscriber<? super T> observer4, Iterator<? extends T> it) {
            super(it);
            this.subscriber = observer4;
        }

        /**
         * Runs without any counting until the iterator is exhausted, the subscriber is cancelled,
         * or an error occurs.
         */
        @Override
        public void fastPath() {
            Iterator<? extends T> it = this.iterator;
            Subscriber<? super T> observer4 = this.subscriber;
            boolean hasNext;
            do {
                if (this.cancelled) {
                    return;
                }
                Object next;
                try {
                    next = it.next();
                } catch (Throwable th) {
                    Exceptions.b(th);
                    observer4.a(th);
                    return;
                }
                // cancelled is checked again after next and after delivery because the subscriber
                // may cancel from inside these calls. Once it is set, nothing more is emitted, not
                // even completion.
                if (this.cancelled) {
                    return;
                }
                if (next == null) {
                    observer4.a((Throwable) new NullPointerException("Iterator.next() returned a null value"));
                    return;
                }
                observer4.a((T) next);
                if (this.cancelled) {
                    return;
                }
                try {
                    // hasNext is called only after an item was delivered, which matches
                    // subscribeIterator having already called it before the first next.
                    hasNext = it.hasNext();
                } catch (Throwable th) {
                    Exceptions.b(th);
                    observer4.a(th);
                    return;
                }
            } while (hasNext);
            if (!this.cancelled) {
                observer4.b();
            }
        }

        @Override
        public void slowPath(long requested) {
            Iterator<? extends T> it = this.iterator;
            Subscriber<? super T> observer4 = this.subscriber;
            while (true) {
                long emitted = 0L;
                while (true) {
                    if (emitted != requested) {
                        if (this.cancelled) {
                            return;
                        }
                        Object next;
                        try {
                            next = it.next();
                        } catch (Throwable th) {
                            Exceptions.b(th);
                            observer4.a(th);
                            return;
                        }
                        if (this.cancelled) {
                            return;
                        }
                        if (next == null) {
                            observer4.a((Throwable) new NullPointerException("Iterator.next() returned a null value"));
                            return;
                        }
                        observer4.a((T) next);
                        if (this.cancelled) {
                            return;
                        }
                        boolean hasNext;
                        try {
                            hasNext = it.hasNext();
                        } catch (Throwable th) {
                            Exceptions.b(th);
                            observer4.a(th);
                            return;
                        }
                        // Completion is sent as soon as the iterator runs out, even with demand
                        // left over.
                        if (!hasNext) {
                            if (!this.cancelled) {
                                observer4.b();
                            }
                            return;
                        }
                        emitted++;
                        continue;
                    }
                    // When demand is used up, the counter is reread. If it grew meanwhile,
                    // emission continues up to the new value; otherwise the emitted amount is
                    // subtracted and the loop exits on 0. For example, entering with 2 and the
                    // counter rising to 5 during delivery, the inner loop carries on until emitted
                    // reaches 5. Then addAndGet(-5) returns 0 unless still more demand arrived.
                    requested = get();
                    if (emitted == requested) {
                        requested = addAndGet(-emitted);
                        if (requested == 0L) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    public static final class IterableConditionalSubscription<T> extends BaseIterableSubscription<T> {
        public final ConditionalSubscriber<? super T> conditionalSubscriber;

        public IterableConditionalSubscription(ConditionalSubscriber<? super T> subscriber, Iterator<? extends T> it) {
            super(it);
            this.conditionalSubscriber = subscriber;
        }

        @Override
        public void fastPath() {
            Iterator<? extends T> it = this.iterator;
            ConditionalSubscriber<? super T> subscriber = this.conditionalSubscriber;
            boolean hasNext;
            do {
                if (this.cancelled) {
                    return;
                }
                Object next;
                try {
                    next = it.next();
                } catch (Throwable th) {
                    Exceptions.b(th);
                    subscriber.a(th);
                    return;
                }
                if (this.cancelled) {
                    return;
                }
                if (next == null) {
                    subscriber.a((Throwable) new NullPointerException("Iterator.next() returned a null value"));
                    return;
                }
                // In fastPath the boolean returned by c is ignored, as demand is not counted.
                subscriber.c((T) next);
                if (this.cancelled) {
                    return;
                }
                try {
                    hasNext = it.hasNext();
                } catch (Throwable th) {
                    Exceptions.b(th);
                    subscriber.a(th);
                    return;
                }
            } while (hasNext);
            if (!this.cancelled) {
                subscriber.b();
            }
        }

        @Override
        public void slowPath(long requested) {
            Iterator<? extends T> it = this.iterator;
            ConditionalSubscriber<? super T> subscriber = this.conditionalSubscriber;
            while (true) {
                long emitted = 0L;
                while (true) {
                    if (emitted != requested) {
                        if (this.cancelled) {
                            return;
                        }
                        Object next;
                        try {
                            next = it.next();
                        } catch (Throwable th) {
                            Exceptions.b(th);
                            subscriber.a(th);
                            return;
                        }
                        if (this.cancelled) {
                            return;
                        }
                        if (next == null) {
                            subscriber.a((Throwable) new NullPointerException("Iterator.next() returned a null value"));
                            return;
                        }
                        boolean accepted = subscriber.c((T) next);
                        if (this.cancelled) {
                            return;
                        }
                        boolean hasNext;
                        try {
                            hasNext = it.hasNext();
                        } catch (Throwable th) {
                            Exceptions.b(th);
                            subscriber.a(th);
                            return;
                        }
                        if (!hasNext) {
                            if (!this.cancelled) {
                                subscriber.b();
                            }
                            return;
                        }
                        // An item for which c returned false does not use demand. With 2 requested
                        // and the first item rejected, three items are pulled before the counter
                        // is reread.
                        if (accepted) {
                            emitted++;
                        }
                        continue;
                    }
                    requested = get();
                    if (emitted == requested) {
                        requested = addAndGet(-emitted);
                        if (requested == 0L) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shared request dispatch and the pull-style queue methods for both subscription kinds.
     */
    public static abstract class BaseIterableSubscription<T> extends BasicQueueSubscription<T> {
        /**
         * volatile because cancel may be called from a thread other than the one emitting.
         */
        public volatile boolean cancelled;
        /**
         * Set on the first pull through c, which skips hasNext since subscribeIterator already saw
         * a next element.
         */
        public boolean fusedFirstDone;
        public Iterator<? extends T> iterator;

        public abstract void fastPath();

        public abstract void slowPath(long requested);

        public BaseIterableSubscription(Iterator<? extends T> it) {
            this.iterator = it;
        }

        @Override
        public final void b(long j) {
            // Only a call for which BackpressureHelper.a returns 0 enters a path. Demand from
            // other calls made meanwhile is seen by slowPath through its get() reread.
            if (SubscriptionHelper.a(j) && BackpressureHelper.a(this, j) == 0L) {
                // Long.MAX_VALUE means unbounded demand, so the counting loop is skipped.
                if (j == Long.MAX_VALUE) {
                    fastPath();
                } else {
                    slowPath(j);
                }
            }
        }

        @Override
        public final T c() {
            Iterator<? extends T> it = this.iterator;
            if (it == null) {
                return null;
            }
            // After the first pull, hasNext is checked each time and null is returned once the
            // iterator is done.
            if (!this.fusedFirstDone) {
                this.fusedFirstDone = true;
            } else if (!it.hasNext()) {
                return null;
            }
            T next = this.iterator.next();
            // A null element throws here instead of being returned, since a null result from c
            // means no more elements.
            Preconditions.checkNotNull(next, "Iterator.next() returned a null value");
            return next;
        }

        @Override
        public final boolean isEmpty() {
            Iterator<? extends T> it = this.iterator;
            return it == null || !it.hasNext();
        }

        @Override
        public final void clear() {
            this.iterator = null;
        }

        @Override
        public final int a(int i) {
            // Grants only the lowest bit of the requested mode: 3 yields 1, and 2 yields 0.
            return i & 1;
        }

        @Override
        public final void cancel() {
            // Only sets the flag; the emitting loops notice it at their next check and stop
            // silently.
            this.cancelled = true;
        }
    }
}
