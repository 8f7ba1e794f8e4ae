/*
 * Each downstream subscriber is wrapped in a BackpressureErrorSubscriber whose AtomicLong value is
 * the downstream's outstanding demand. The wrapper asks upstream for everything and passes each
 * value on only while that count is above zero, counting it down as it goes. The done flag makes
 * the first terminal signal final.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import io.reactivex.Flowable;
import org.reactivestreams.Subscription;

/**
 * Requests everything from upstream and signals an error downstream when a value arrives
 * while downstream has no outstanding requests.
 */
public final class OnBackpressureErrorFlowable<T> extends AbstractFlowableWithUpstream<T, T> {

    public OnBackpressureErrorFlowable(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new BackpressureErrorSubscriber<T>(s));
    }

    public static final class BackpressureErrorSubscriber<T>
            extends AtomicLong implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public boolean done;

        public BackpressureErrorSubscriber(Subscriber<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // The wrapper is handed downstream before the unbounded request. This lets
                // downstream request first; otherwise a value emitted synchronously would find
                // zero demand and fail.
                downstream.onSubscribe(this);

                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Adds n to the outstanding count. For example, request(2) followed by two onNext
                // calls brings it back to 0.
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // At zero demand the value is not delivered and the stream ends with
            // MissingBackpressureException. Later values are then dropped by the done check.
            if (get() != 0) {
                downstream.onNext(t);
                BackpressureHelper.produced(this, 1);
            } else {
                onError(new MissingBackpressureException("could not emit value due to lack of requests"));
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after termination is routed to RxJavaPlugins instead of
                // the downstream, which has already been terminated.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }
    }
}
