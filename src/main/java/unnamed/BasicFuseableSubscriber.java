/*
 * Base for operators that sit between an upstream Subscription and a downstream
 * ConditionalSubscriber. The downstream gets this object as its subscription, requests and
 * cancellation go upstream, and terminal signals go down. The done flag lets only the first
 * terminal signal through.
 */
package unnamed;

import org.reactivestreams.Subscription;

public abstract class BasicFuseableSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R> {
    public boolean done;
    public final ConditionalSubscriber<? super R> downstream;
    public QueueSubscription<T> queue;
    public int sourceMode;
    public Subscription upstream;

    @Override
    public final boolean b(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public boolean shouldNotifyDownstream() {
        return true;
    }

    public BasicFuseableSubscriber(ConditionalSubscriber<? super R> subscriber) {
        this.downstream = subscriber;
    }

    @Override
    public final void a(Subscription subscription) {
        if (SubscriptionHelper.a(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                // queue stays null when upstream is not a QueueSubscription;
                // transitiveBoundaryFusion then returns 0, while clear and isEmpty need it set.
                this.queue = (QueueSubscription) subscription;
            }
            if (shouldNotifyDownstream()) {
                // Downstream receives this object, not upstream, and onSubscribed runs only after
                // that.
                this.downstream.a((Subscription) this);
                onSubscribed();
            }
        }
    }

    public void onSubscribed() {
    }

    @Override
    public void a(Throwable th) {
        if (this.done) {
            // A second error after done goes to RxJavaPlugins.b, not downstream.
            RxJavaPlugins.b(th);
            return;
        }
        this.done = true;
        this.downstream.a(th);
    }

    @Override
    public void b() {
        if (!this.done) {
            this.done = true;
            this.downstream.b();
        }
    }

    public final int transitiveBoundaryFusion(int i) {
        QueueSubscription<T> queue = this.queue;
        // Bit 4 of the requested mode makes this refuse fusion. For example, i = 3 is passed on to
        // the upstream queue, while i = 7 returns 0.
        if (queue == null || (i & 4) != 0) {
            return 0;
        }
        int a = queue.a(i);
        if (a != 0) {
            this.sourceMode = a;
        }
        return a;
    }

    public final void fail(Throwable th) {
        Exceptions.b(th);
        // Upstream is cancelled before the error goes down, and a(th) still honours done.
        this.upstream.cancel();
        a(th);
    }

    @Override
    public void b(long j) {
        this.upstream.b(j);
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }
}
