/*
 * Adapts a socket-request failure callback to a no-argument function: whatever code and message
 * arrive, only failedInvoker is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConversationFailureListener implements SocketRequest.FailureListener {

    public final Function0 failedInvoker;

    public ConversationFailureListener(Function0 failedInvoker) {
        this.failedInvoker = failedInvoker;
    }

    @Override
    public final void onError(int code, String message) {
        this.failedInvoker.invoke();
    }
}
