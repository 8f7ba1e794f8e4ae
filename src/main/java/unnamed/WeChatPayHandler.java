/*
 * Runs an in-app WeChat payment: init creates and registers the IWXAPI and stores the PayCallback,
 * and it must come before requestOrder. requestOrder asks the backend to create an order with a
 * loading indicator. When the answer carries an order id and every signing field, it reports the
 * start to the callback, sends a PayReq through the WeChat API and registers the callback with
 * CallbackDispatcher. Any missing field only logs a failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralrelio.zzfamily.model.pay.CreateFamilyWechatOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 微信支付
 */
public final class WeChatPayHandler implements PayHandler {
    /**
     * Set by init; getWxApi throws UninitializedPropertyAccessException while it is null.
     */
    public IWXAPI mWXApi;
    /**
     * Set by init; getCallBack throws UninitializedPropertyAccessException while it is null.
     */
    public PayCallback callBack;

    @Override
    public void requestOrder(final long modelId, final long memberShopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("model_id", modelId);
        // The same "weiXinApp" tag is passed to onPayStart once the order is created.
        params.put("payment_type", "weiXinApp");
        params.put("member_shop_id", memberShopId);
        ApiCallBuilder<CreateFamilyWechatOrder> call = ApiHolder.Companion.getInstance().getApi().createFamilyWeChatOrder(params);
        call.setShowLoading(true);
        // Runs only on a successful API answer; the builder handles every other outcome.
        call.setOnSuccess(new Function1<CreateFamilyWechatOrder, Unit>() {
            public Unit invoke(CreateFamilyWechatOrder model) {
                onOrderCreated(model);
                return Unit.INSTANCE;
            }

            private void onOrderCreated(CreateFamilyWechatOrder model) {
                Intrinsics.checkParameterIsNotNull(model, "model");
                Logger.log("createFamilyWeChatOrder response = " + model);
                // Needs a non-empty order id plus a non-null appId, partnerId, prepayId, package,
                // nonce, timestamp and sign. If any one is missing, control falls to the failure
                // log and the callback is never told.
                if (!TextUtils.isEmpty(model.getOrderId()) && model.getOrderInfo() != null) {
                    CreateFamilyWechatOrder.OrderInfo orderInfo = model.getOrderInfo();
                    if (orderInfo != null && orderInfo.getAppId() != null) {
                        orderInfo = model.getOrderInfo();
                        if (orderInfo != null && orderInfo.getPartnerId() != null) {
                            orderInfo = model.getOrderInfo();
                            if (orderInfo != null && orderInfo.getPrepayId() != null) {
                                orderInfo = model.getOrderInfo();
                                if (orderInfo != null && orderInfo.getPayPackage() != null) {
                                    orderInfo = model.getOrderInfo();
                                    if (orderInfo != null && orderInfo.getNoncestr() != null) {
                                        orderInfo = model.getOrderInfo();
                                        if (orderInfo != null && orderInfo.getTimestamp() != null) {
                                            orderInfo = model.getOrderInfo();
                                            if (orderInfo != null && orderInfo.getSign() != null) {
                                                // Throws if init was never called, after the order
                                                // has already been created on the server.
                                                PayCallback payCallback = WeChatPayHandler.getCallBack(WeChatPayHandler.this);
                                                String orderId = model.getOrderId();
                                                if (orderId == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                // The callback hears about the start before the
                                                // request goes out to WeChat.
                                                payCallback.onPayStart(orderId, "weiXinApp");
                                                // Each PayReq field is copied one to one from
                                                // OrderInfo, re-read through getOrderInfo with a
                                                // null guard before each copy.
                                                PayReq req = new PayReq();
                                                CreateFamilyWechatOrder.OrderInfo payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                req.appId = payOrderInfo.getAppId();
                                                payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                req.partnerId = payOrderInfo.getPartnerId();
                                                payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                req.prepayId = payOrderInfo.getPrepayId();
                                                payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                req.packageValue = payOrderInfo.getPayPackage();
                                                payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                req.nonceStr = payOrderInfo.getNoncestr();
                                                payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                // The timestamp goes through String.valueOf because
                                                // PayReq holds it as text.
                                                req.timeStamp = String.valueOf(payOrderInfo.getTimestamp());
                                                payOrderInfo = model.getOrderInfo();
                                                if (payOrderInfo == null) {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }

                                                req.sign = payOrderInfo.getSign();
                                                WeChatPayHandler.getWxApi(WeChatPayHandler.this).sendReq(req);
                                                // The callback is registered with CallbackDispatcher
                                                // only after sendReq returns.
                                                CallbackDispatcher.INSTANCE.registerCallback(WeChatPayHandler.getCallBack(WeChatPayHandler.this));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                Logger.log("createFamilyWeChatOrder failed");
            }
        });
        // Nothing happens until execute sends the order request.
        call.execute();
    }

    @Override
    public void init(Context context, PayCallback callBack) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // Uses the same app id for creating and for registering the API.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, WxInfo.INSTANCE.getAppId());
        Intrinsics.checkExpressionValueIsNotNull(wxApi, "WXAPIFactory.createWXAPI\u2026ntext, WxInfo.getAppId())");
        mWXApi = wxApi;

        if (wxApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWXApi");
            throw null;
        }

        wxApi.registerApp(WxInfo.INSTANCE.getAppId());
        this.callBack = callBack;
    }

    /**
     * Static accessor used by the success callback; it fails fast when init has not set the
     * callback.
     */
    public static final PayCallback getCallBack(WeChatPayHandler handler) {
        PayCallback payCallback = handler.callBack;
        if (payCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callBack");
            throw null;
        }

        return payCallback;
    }

    /**
     * Static accessor that fails fast when init has not created the API.
     */
    public static final IWXAPI getWxApi(WeChatPayHandler handler) {
        IWXAPI wxApi = handler.mWXApi;
        if (wxApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWXApi");
            throw null;
        }

        return wxApi;
    }
}
