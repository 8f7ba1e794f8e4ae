/*
 * Drives a family payment. checkParentVerify requests parent-verification info, and
 * ParentVerifyCallback then either calls createOrder or shows a dialog. createOrder asks
 * PayOrderCreator to create an order, with this presenter as the PayCallback. The callbacks must
 * arrive in order: onCreateOrderSuccess stores the order id that onPaySuccess needs, and
 * onPaySuccess hands that id to the shared OrderChecker. The checker's result comes back through
 * CheckedOrderCallback into onOrderChecked, and payModel supplies the model id, shop id and shop
 * type used along the way.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralrelio.zzfamily.model.CheckFamilyWechatOrderModel;
import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.model.pay.GetPaymentTypeListModel;
import com.ralrelio.zzfamily.ui.pay.PayDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FamilyPayPresenter implements PayCallback {

    public final Context context;
    public final GetPaymentTypeListModel payModel;
    /**
     * Created once in the constructor and reused by every onPaySuccess; onOrderChecked calls its
     * onDestroy after a checked order.
     */
    public OrderChecker paymentHelper;
    /**
     * Null until onCreateOrderSuccess runs; onPaySuccess will not start checking while it is null
     * or empty.
     */
    public String orderId;

    public FamilyPayPresenter(Context context, GetPaymentTypeListModel getPaymentTypeListModel) {
        this.context = context;
        this.payModel = getPaymentTypeListModel;
        this.paymentHelper = new OrderChecker(context);
    }

    /**
     * Static forwarder used by ParentVerifyCallback and CreateOrderAction to start order creation.
     */
    public static final void createOrderStatic(FamilyPayPresenter familyPayPresenter) {
        familyPayPresenter.createOrder();
    }

    public static final void onOrderCheckedStatic(FamilyPayPresenter familyPayPresenter, CheckFamilyWechatOrderModel checkFamilyUnitpayOrderModel) {
        familyPayPresenter.onOrderChecked(checkFamilyUnitpayOrderModel);
    }

    public static final GetPaymentTypeListModel getPayModel(FamilyPayPresenter familyPayPresenter) {
        return familyPayPresenter.payModel;
    }

    public final void createOrder() {
        Long modelId = payModel.getModelId();
        Long memberShopId = payModel.getMemberShopId();
        // Both ids are required by PayOrderCreator; if either is missing, no order is created and
        // only a log line records it.
        if (modelId == null || memberShopId == null) {
            Logger.log(PayDialog.companion.getTag(), "创建订单失败，modelId 或 memberShopId 为空！");
            return;
        }
        // The same fixed channel string is later passed to OrderChecker.setOrder in onPaySuccess.
        PayOrderCreator.INSTANCE.createOrder(context, modelId.longValue(), memberShopId.longValue(), "oppo", this);
    }

    public final void onOrderChecked(CheckFamilyWechatOrderModel checkFamilyUnitpayOrderModel) {
        FamilyOrderHandler familyOrderHandler = FamilyOrderHandler.INSTANCE;
        String str = orderId;
        if (str == null) {
            // A missing order id is passed on as an empty string rather than null.
            str = "";
        }
        familyOrderHandler.onOrderPaid(str, checkFamilyUnitpayOrderModel);
        // The checker's onDestroy runs only after the handler has been told about the paid order.
        paymentHelper.onDestroy();
    }

    @Override
    public void onError(String errorMessage) {
        ToastHelper.INSTANCE.show(errorMessage);
    }

    private final class CheckedOrderCallback extends Lambda implements Function1 {
        CheckedOrderCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            onChecked((CheckFamilyWechatOrderModel) o);
            return Unit.INSTANCE;
        }

        public final void onChecked(CheckFamilyWechatOrderModel it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            FamilyPayPresenter.onOrderCheckedStatic(FamilyPayPresenter.this, it);
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void checkParentVerify() {
        ApiCallBuilder<GetParentVerifyInfo> call = ApiHolder.Companion.getInstance().getApi().getParentVerifyInfo(MapUtils.newParams());
        call.setShowLoading(true);
        call.setOnSuccess(new ParentVerifyCallback(this));
        call.execute();
    }

    @Override
    public void onCreateOrderSuccess(String orderId, String paymentType) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        Intrinsics.checkParameterIsNotNull(paymentType, "paymentType");
        Logger.log(PayDialog.companion.getTag(), "onCreateOrderSuccess orderId = " + orderId);
        this.orderId = orderId;
    }

    @Override
    public void onPaySuccess() {
        if (TextUtils.isEmpty(orderId)) {
            Logger.log(PayDialog.companion.getTag(), "orderId不能为空");
            return;
        }
        OrderChecker paymentHelper = this.paymentHelper;
        Long modelId = payModel.getModelId();
        // A missing model id is sent as 0. The order id was already checked as non-empty above, so
        // the empty-string fallback below is not reached.
        long j = modelId != null ? modelId.longValue() : 0;
        String str = orderId;
        if (str == null) {
            str = "";
        }
        paymentHelper.setOrder(j, str, "oppo");
        // Set before startCheck; the checked result comes back through it to onOrderChecked.
        paymentHelper.setOnChecked(new CheckedOrderCallback());
        this.paymentHelper.startCheck();
    }

    @Override
    public void onCancel() {
        ToastHelper.INSTANCE.show("取消支付");
    }
}
