/*
 * Turns a socket request failure into a call of a no-argument function; the error code and message
 * are ignored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FailureListener implements SocketRequest.FailureListener {
    public final Function0 invoker;

    public FailureListener(Function0 invoker) {
        this.invoker = invoker;
    }

    @Override
    public final void onError(int code, String msg) {
        invoker.invoke();
    }
}
