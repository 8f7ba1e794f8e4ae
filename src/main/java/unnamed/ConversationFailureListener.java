package unnamed;

public final class ConversationFailureListener implements ApiRequest2.FailureListener {

    public final Action failedInvoker;

    public ConversationFailureListener(Action failedInvoker) {
        this.failedInvoker = failedInvoker;
    }

    /**
     * Code and message are ignored; every failure runs the same action.
     */
    @Override
    public final void onError(int code, String message) {
        this.failedInvoker.invoke();
    }
}
