/*
 * Resubscribes to a source after each error for as long as a handler allows it. Each source error
 * is pushed as an item into signaller, whose stream the handler function turned into the
 * ObservableSource that HandlerObserver watches. Any item from that source resubscribes, while its
 * error or completion ends the downstream. Source items and completion go straight to downstream
 * through DrainHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public final class ObservableRetryWhen<T> extends SourceObservable<T, T> {
    public final Function<? super Observable<Throwable>, ? extends ObservableSource<?>> handler;

    public ObservableRetryWhen(ObservableSource<T> observableSource, Function<? super Observable<Throwable>, ? extends ObservableSource<?>> function) {
        super(observableSource);
        this.handler = function;
    }

    @Override
    public void b(Observer<? super T> observer2) {
        BaseObservable signaller = MulticastSubject.create().h();
        ObservableSource observableSource;
        try {
            // The handler runs once per subscribe. A throwing handler or a null result ends the
            // observer with that error before any source subscription.
            Object handlerSource = ((Function) this.handler).apply(signaller);
            Preconditions.checkNotNull(handlerSource, "The handler returned a null ObservableSource");
            observableSource = (ObservableSource) handlerSource;
        } catch (Throwable th) {
            Exceptions.b(th);
            EmptyDisposable.a(th, (Observer<?>) observer2);
            return;
        }
        RetryWhenObserver retryWhenObserver = new RetryWhenObserver(observer2, signaller, this.e);
        // Downstream gets the cancel handle before anything is subscribed. The handler output is
        // then subscribed before the first source subscription, so a first source error already
        // has a listener.
        observer2.a((Cancellable) retryWhenObserver);
        observableSource.a((Observer) retryWhenObserver.handlerObserver);
        retryWhenObserver.drain();
    }

    public static final class RetryWhenObserver<T> extends AtomicInteger implements Observer<T>, Cancellable {
        public volatile boolean subscribed;
        public final Observer<? super T> downstream;
        public final RetryWhenObserver<T>.HandlerObserver handlerObserver;
        public final ErrorCollector errors = new ErrorCollector();
        public final BaseObservable<Throwable> signaller;
        public final ObservableSource<T> source;
        public final AtomicReference<Cancellable> upstream = new AtomicReference<>();
        public final AtomicInteger wip = new AtomicInteger();

        public RetryWhenObserver(Observer<? super T> observer2, BaseObservable<Throwable> baseObservable, ObservableSource<T> observableSource) {
            this.downstream = observer2;
            this.signaller = baseObservable;
            this.source = observableSource;
            this.handlerObserver = new HandlerObserver();
        }

        @Override
        public boolean d() {
            return DisposableHelper.a(this.upstream.get());
        }

        @Override
        public void a() {
            DisposableHelper.a(this.upstream);
            DisposableHelper.a(this.handlerObserver);
        }

        @Override
        public void a(Cancellable cancellable) {
            DisposableHelper.a(this.upstream, cancellable);
        }

        @Override
        public void a(T t) {
            DrainHelper.drainValue(this.downstream, t, this, this.errors);
        }

        @Override
        public void a(Throwable th) {
            DisposableHelper.a(this.upstream, null);
            // subscribed is cleared before the error reaches the handler. A retry item arriving
            // from the handler therefore finds it false, and drain subscribes again.
            this.subscribed = false;
            // the error goes to the handler as an item
            ((Observer) this.signaller).a((Object) th);
        }

        @Override
        public void b() {
            DisposableHelper.a(this.handlerObserver);
            DrainHelper.emitComplete(this.downstream, this, this.errors);
        }

        public void onError(Throwable th) {
            DisposableHelper.a(this.upstream);
            // An error from the handler ends the whole operator, and downstream gets the handler's
            // error, not the original source error.
            DrainHelper.emitError(this.downstream, th, this, this.errors);
        }

        public void onNext() {
            // The handler's item value is ignored; it only triggers drain.
            drain();
        }

        public void onComplete() {
            DisposableHelper.a(this.upstream);
            DrainHelper.emitComplete(this.downstream, this, this.errors);
        }

        public void drain() {
            // Only the caller that moves wip from 0 runs the loop. Calls made meanwhile raise wip
            // and make the loop run again, so a resubscription triggered synchronously inside
            // source.a is not lost and does not recurse into a nested subscribe.
            if (this.wip.getAndIncrement() == 0) {
                do {
                    if (d()) {
                        return;
                    }
                    // subscribed keeps one subscription per error, so extra drain calls without an
                    // error in between do nothing.
                    if (!this.subscribed) {
                        this.subscribed = true;
                        this.source.a((Observer) this);
                    }
                } while (this.wip.decrementAndGet() != 0);
            }
        }

        /**
         * Routes the handler's signals back into the enclosing observer: an item goes to onNext,
         * an error to onError, and completion to onComplete.
         */
        public final class HandlerObserver extends AtomicReference<Cancellable> implements Observer<Object> {
            public HandlerObserver() {
            }

            @Override
            public void a(Cancellable cancellable) {
                DisposableHelper.b(this, cancellable);
            }

            @Override
            public void a(Object obj) {
                onNext();
            }

            @Override
            public void a(Throwable th) {
                onError(th);
            }

            @Override
            public void b() {
                onComplete();
            }
        }
    }
}
