package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Rx observer for one-shot async work (downloads, decodes, uploads): each value goes to
 * {@link #onSuccess} (by default to {@link #consume}); errors are logged; {@link #dispose} cancels
 * the work if it is still running.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        consume(t);
    }

    /** The value of the work, where a subclass takes it here rather than in onSuccess. */
    public void consume(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn(TAG, String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }
}
