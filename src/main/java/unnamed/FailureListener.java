package unnamed;

public final class FailureListener implements ApiRequest2.FailureListener {
    public final Action invoker;

    public FailureListener(Action invoker) {
        this.invoker = invoker;
    }

    @Override
    public final void onError(int code, String msg) {
        // The error code and message are discarded; every failure reaches the invoker the same
        // way.
        invoker.invoke();
    }
}
