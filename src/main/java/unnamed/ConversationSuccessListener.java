/*
 * Success listener for socket requests that passes the whole ServerResult to successInvoker when
 * it has no error, and otherwise calls failedInvoker with no arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConversationSuccessListener<T> implements SocketRequest.SuccessListener<ServerResult> {

    public final Function1 successInvoker;

    public final Function0 failedInvoker;

    public ConversationSuccessListener(Function0 failedInvoker, Function1 successListener) {
        this.failedInvoker = failedInvoker;
        this.successInvoker = successListener;
    }

    @Override
    public final void onResponse(ServerResult it) {
        ServerError sServerError = it.getError();
        if (sServerError == null) {
            successInvoker.invoke(it);
        } else {
            failedInvoker.invoke();
        }
    }
}
