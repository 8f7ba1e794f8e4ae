/*
 * Wraps a FlowableProcessor so its onSubscribe, onNext, onError and onComplete are not run at the
 * same time. The first caller sets emitting under this object's monitor and calls source directly.
 * Callers that arrive meanwhile append their signal to queue, which drainLoop replays into source
 * before clearing emitting. done is read once without the lock as a fast path and again inside it.
 * After done is set, later signals are dropped, subscriptions are cancelled and errors go to
 * RxJavaPlugins. Subscribers attach straight to source.
 */
package unnamed;

import org.reactivestreams.Subscription;

public final class SerializedFlowable<T> extends FlowableProcessor<T> {
    public final FlowableProcessor<T> source;
    /**
     * True while one thread is calling into source. Guarded by this object's monitor.
     */
    public boolean emitting;
    /**
     * Signals that arrived while another thread was emitting. Created when first needed and taken
     * whole by drainLoop.
     */
    public AppendOnlyLinkedArrayList<Object> queue;
    /**
     * Volatile so the pre-checks made outside the lock see a terminal signal set by another
     * thread.
     */
    public volatile boolean done;

    public SerializedFlowable(FlowableProcessor<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        boolean b;

        if (!done) {
            synchronized (this) {
                if (done) {
                    b = true;
                } else {
                    // Another thread is emitting, so the subscription is queued for that thread to
                    // deliver.
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;

                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.subscription(subscription));
                        return;
                    }

                    emitting = true;
                    b = false;
                }
            }
        } else {
            b = true;
        }

        if (b) {
            // A subscription that arrives after termination is cancelled instead of being passed
            // on.
            subscription.cancel();
        } else {
            source.onSubscribe(subscription);
            // Replays whatever other threads queued while this thread was emitting.
            drainLoop();
        }
    }

    @Override
    public boolean hasSubscribers() {
        return source.hasSubscribers();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }
            emitting = true;
        }

        source.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        boolean b;

        synchronized (this) {
            if (done) {
                b = true;
            } else {
                // done is set before queueing or emitting, so every later signal is turned away at
                // once.
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                b = false;
                emitting = true;
            }
        }

        if (b) {
            // A second error after termination goes to RxJavaPlugins, never to source.
            RxJavaPlugins.onError(t);
        } else {
            source.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            emitting = true;
        }

        // No drain follows a terminal signal and emitting stays true; done already makes later
        // calls return early.
        source.onComplete();
    }

    /**
     * Takes the queue under the lock, replays it into source outside the lock, and repeats. It
     * clears emitting in the same locked step that finds the queue empty, so nothing can be queued
     * with no thread left to drain it.
     */
    public void drainLoop() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.accept(source);
        }
    }
}
