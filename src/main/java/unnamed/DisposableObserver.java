/*
 * Observer that hands each received item to the abstract consume method and keeps the Disposable
 * passed to a(Disposable), so dispose() can cancel it later; before that call dispose() does
 * nothing.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public abstract class DisposableObserver<T> extends BaseObserver<T> {
    public Disposable disposable;

    public DisposableObserver() {
    }

    public abstract void consume(T t);

    public final void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void a(T t) {
        consume(t);
    }

    @Override
    public void a(Disposable cancellable) {
        Intrinsics.checkNotNullParameter(cancellable, "d");
        super.a(cancellable);
        disposable = cancellable;
    }
}
