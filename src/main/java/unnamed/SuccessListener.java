/*
 * Passes a socket request's ServerResponse to a stored one-argument function, after a Kotlin
 * intrinsic check that throws if the response is null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessListener<T> implements SocketRequest.SuccessListener<ServerResponse> {
    public final Function1 invoker;

    public SuccessListener(Function1 invoker) {
        this.invoker = invoker;
    }

    @Override
    public final void onResponse(ServerResponse response) {
        Function1 successInvoker = invoker;
        Intrinsics.checkExpressionValueIsNotNull(response, "response");
        successInvoker.invoke(response);
    }
}
