/*
 * Wraps a downstream observer and runs one callback when the subscription arrives and another when
 * it is cancelled. upstream holds that subscription until a terminal event or cancel replaces it
 * with DisposableHelper.DISPOSED. After that, onComplete is ignored, onError goes to RxJavaPlugins
 * and cancel does nothing more. The wrapper itself, not the raw subscription, is handed downstream
 * as its Cancellable.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class LambdaObserver<T> implements Observer<T>, Cancellable {
    public final Observer<? super T> downstream;

    public final Consumer<? super Cancellable> onSubscribeAction;

    public final CheckedRunnable onDisposeAction;

    public Cancellable upstream;

    public LambdaObserver(Observer<? super T> downstream, Consumer<? super Cancellable> onSubscribeAction, CheckedRunnable onDisposeAction) {
        this.downstream = downstream;
        this.onSubscribeAction = onSubscribeAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void onSubscribe(Cancellable subscription) {
        try {
            this.onSubscribeAction.accept(subscription);
        } catch (Throwable error) {
            // If onSubscribeAction throws, throwIfFatal runs first. Then the subscription is
            // cancelled, this observer is marked DISPOSED, and the error goes downstream instead
            // of the subscription.
            Exceptions.throwIfFatal(error);
            subscription.cancel();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(error, this.downstream);
            return;
        }

        // Only a subscription that validate accepts against the current upstream is stored and
        // announced downstream.
        if (DisposableHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public void onComplete() {
        Cancellable current = this.upstream;
        if (current != DisposableHelper.DISPOSED) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

    }

    @Override
    public boolean isDone() {
        // Needs upstream to be set; before onSubscribe stores it, this throws a
        // NullPointerException.
        return this.upstream.isDone();
    }

    @Override
    public void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onError(Throwable error) {
        Cancellable current = this.upstream;
        if (current != DisposableHelper.DISPOSED) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(error);
        } else {
            RxJavaPlugins.onError(error);
        }

    }

    @Override
    public void cancel() {
        Cancellable current = this.upstream;
        if (current != DisposableHelper.DISPOSED) {
            // Setting DISPOSED before running the callback turns repeated cancel calls into
            // no-ops. Non-fatal errors from the dispose action go to RxJavaPlugins, so
            // current.cancel() still runs.
            this.upstream = DisposableHelper.DISPOSED;

            try {
                this.onDisposeAction.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }

            current.cancel();
        }

    }
}
