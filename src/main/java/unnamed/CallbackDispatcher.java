/*
 * Keeps one shared set of PayCallback listeners and passes each payment outcome on to every
 * registered listener. The set is static, so both instance fields point at the same object and
 * share one registry. Registering the same callback twice adds it only once, and the calls follow
 * no set order.
 */
package unnamed;

import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher {
    public static final CallbackDispatcher instance = new CallbackDispatcher();
    public static final CallbackDispatcher INSTANCE = instance;
    public static final HashSet<PayCallback> callbacks = new HashSet<>();

    public final void notifyCancel() {
        for (PayCallback callback : callbacks) {
            callback.onCancel();
        }
    }

    public final void notifyError(String str) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        for (PayCallback callback : callbacks) {
            callback.onPayError(str);
        }
    }

    public final void registerCallback(PayCallback payCallback) {
        Intrinsics.checkNotNullParameter(payCallback, "callBack");
        callbacks.add(payCallback);
    }

    /**
     * Completion does not report a result directly; it asks each listener to start polling for
     * one.
     */
    public final void notifyComplete() {
        for (PayCallback callback : callbacks) {
            callback.startPayPolling();
        }
    }

    public final void unregisterCallback(PayCallback payCallback) {
        Intrinsics.checkNotNullParameter(payCallback, "callBack");
        callbacks.remove(payCallback);
    }
}
