/*
 * Implements PayHandler by posting an order-creation request. init has to run first so that a
 * callback is stored. pay builds a parameter map with the model id, a fixed payment type and the
 * shop id, and sends it through the shared API with a loading indicator. The success result goes
 * to OppoOrderSuccess, and any error calls the stored callback's onError.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.zzfamily.model.pay.CreateOppoOrder;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OppoPayHandler implements PayHandler {
    public PayCallback callBack;

    @Override
    public void pay(long modelId, long shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("model_id", modelId);
        params.put("payment_type", "oppo");
        params.put("member_shop_id", shopId);

        ApiCallBuilder<CreateOppoOrder> request = ApiHolder.Companion.getInstance().getApi().createOppoOrder(params);
        request.setShowLoading(true);
        request.setOnSuccess(OppoOrderSuccess.INSTANCE);
        // The callback is looked up when the error arrives, not when pay is called, so init has to
        // run before any request fails.
        request.setOnError(new Function1() {
            @Override
            public Object invoke(Object throwable) {
                requireCallBack().onError("");
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    @Override
    public void init(Context context, PayCallback callBack) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.callBack = callBack;
    }

    private PayCallback requireCallBack() {
        PayCallback payCallback = callBack;
        if (payCallback == null) {
            // A null callback means init was never called; this raises
            // UninitializedPropertyAccessException naming callBack.
            Intrinsics.throwUninitializedPropertyAccessException("callBack");
            throw null;
        }
        return payCallback;
    }
}
