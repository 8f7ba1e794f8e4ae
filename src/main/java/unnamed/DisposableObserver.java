package unnamed;

public abstract class DisposableObserver<T> extends BaseObserver<T> {
    public un1 disposable;

    public DisposableObserver() {
    }

    public abstract void consume(T t);

    /**
     * Does nothing when no cancellable has been received yet.
     */
    public final void dispose() {
        if (disposable != null) {
            disposable.a();
        }
    }

    @Override
    public void a(T t) {
        consume(t);
    }

    @Override
    public void a(un1 cancellable) {
        jx1.b(cancellable, "d");
        super.a(cancellable);
        // Kept so that dispose can cancel it later.
        disposable = cancellable;
    }
}
