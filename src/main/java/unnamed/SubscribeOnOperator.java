/*
 * Subscribes to an upstream source on a worker from a WorkScheduler, while the downstream
 * subscriber gets its handle at once. The downstream's requests are held until the upstream handle
 * arrives and are then forwarded, either directly or as tasks on the same worker, depending on
 * requestOnce and the calling thread. The worker is disposed when the stream ends or is cancelled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.ObservableSource;
import org.reactivestreams.Subscriber;

public final class SubscribeOnOperator<T> extends UpstreamFlowable<T, T>
{
    public final WorkScheduler scheduler;
    public final boolean requestOnce;
    
    public SubscribeOnOperator(final Stream<T> stream, final WorkScheduler scheduler, final boolean requestOnce) {
        super(stream);
        this.scheduler = scheduler;
        this.requestOnce = requestOnce;
    }
    
    @Override
    public void subscribeActual(final Subscriber<? super T> observer) {
        final WorkScheduler.Worker worker = this.scheduler.createWorker();
        final SubscribeOnSubscriber<T> subscriber = new SubscribeOnSubscriber<>(observer, worker, this.source, this.requestOnce);
        // onSubscribe runs before the worker is scheduled, so the downstream can request or cancel
        // before any upstream exists; such demand waits in requested.
        observer.onSubscribe(subscriber);
        worker.schedule(subscriber);
    }
    
    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread> implements FlowObserver<T>, RequestHandle, Runnable
    {
        public final Subscriber<? super T> downstream;
        public final WorkScheduler.Worker worker;
        public ObservableSource<T> source;
        public final AtomicReference<RequestHandle> upstream;
        public final AtomicLong requested;
        public final boolean nonScheduledRequests;
        
        public SubscribeOnSubscriber(final Subscriber<? super T> downstream, final WorkScheduler.Worker worker, final ObservableSource<T> source, final boolean requestOnce) {
            this.downstream = downstream;
            this.worker = worker;
            this.source = source;
            this.upstream = new AtomicReference<RequestHandle>();
            this.requested = new AtomicLong();
            // With requestOnce false, each request goes straight to the upstream handle on the
            // caller's thread.
            this.nonScheduledRequests = !requestOnce;
        }
        
        @Override
        public void onSubscribe(final RequestHandle handle) {
            // setOnce admits only the first handle; any demand stored before it arrived is taken
            // out in one go and forwarded.
            if (RequestHandles.setOnce(this.upstream, handle)) {
                final long andSet = this.requested.getAndSet(0L);
                if (andSet != 0L) {
                    this.scheduleRequest(andSet, handle);
                }
            }
        }
        
        @Override
        public void onNext(final T t) {
            this.downstream.onNext(t);
        }
        
        @Override
        public void onError(final Throwable t) {
            this.downstream.onError(t);
            this.worker.dispose();
        }
        
        @Override
        public void onComplete() {
            this.downstream.onComplete();
            this.worker.dispose();
        }
        
        @Override
        public void request(final long n) {
            if (RequestHandles.validate(n)) {
                final RequestHandle handle = this.upstream.get();
                if (handle != null) {
                    this.scheduleRequest(n, handle);
                }
                else {
                    // No upstream yet: remember the demand and hand it over if the upstream arrived meanwhile.
                    BackpressureMath.add(this.requested, n);
                    final RequestHandle lateHandle = this.upstream.get();
                    if (lateHandle != null) {
                        final long andSet = this.requested.getAndSet(0L);
                        if (andSet != 0L) {
                            this.scheduleRequest(andSet, lateHandle);
                        }
                    }
                }
            }
        }
        
        @Override
        public void cancel() {
            RequestHandles.cancel(this.upstream);
            this.worker.dispose();
        }
        
        @Override
        public void run() {
            // Records the worker thread so scheduleRequest can tell a request made on that thread
            // from one made elsewhere; clearing source afterwards drops the reference once it has
            // been subscribed.
            this.lazySet(Thread.currentThread());
            final ObservableSource<T> source = this.source;
            this.source = null;
            source.subscribe(this);
        }
        
        public void scheduleRequest(final long n, final RequestHandle handle) {
            // A request is forwarded directly when nonScheduledRequests is set or when it is made
            // on the recorded thread; otherwise it becomes a RequestTask on the worker. For
            // example, with requestOnce true, a request(5) from another thread after the upstream
            // arrived runs later on the worker.
            if (this.nonScheduledRequests || Thread.currentThread() == this.get()) {
                handle.request(n);
            }
            else {
                this.worker.schedule(new RequestTask(handle, n));
            }
        }
        
        /**
         * Carries one request amount to a handle so the request can run on the worker.
         */
        public static final class RequestTask implements Runnable
        {
            public final RequestHandle subscription;
            public final long amount;
            
            public RequestTask(final RequestHandle subscription, final long amount) {
                this.subscription = subscription;
                this.amount = amount;
            }
            
            @Override
            public void run() {
                this.subscription.request(this.amount);
            }
        }
    }
}
