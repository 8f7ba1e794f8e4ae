/*
 * Concrete checker for the payment flow. Each polling tick, and each pay state change to 1, goes
 * through check, which queries the payment result while paying and otherwise fetches the latest
 * order. A confirmed payment clears the stored order id, posts a pay event and fetches the order.
 * handleOrder then copies that order's data into the global user, VIP, voucher, wallet and count
 * holders before broadcasting a result event. The instance observes the shared pay state from
 * construction until stopPolling removes it.
 */
package com.ralrelio.xiaodupi.utils.paymentOrder;

import androidx.lifecycle.Observer;

import com.ralrelio.common_watch.model.event.PaymentResultEvent;
import com.ralrelio.xiaodupi.model.event.ShopRefreshEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.shop.CheckXtcOrder;
import com.ralrelio.xiaodupi.model.shop.ZZXYOrderModel;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BridgeProxy;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import unnamed.PayManager;
import unnamed.Md5Utils;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.WalletManager;

public final class PaymentOrderChecker extends BasePollingChecker implements Observer<PayManager.PayState> {
    public PaymentOrderChecker() {
        // observeForever needs no lifecycle owner, so the observer stays until the removeObserver
        // call in stopPolling.
        PayManager.Holder.getStateLiveData().observeForever(this);
    }

    @Override
    public void stopPolling() {
        super.stopPolling();
        PayManager.Holder.getStateLiveData().removeObserver(this);
    }

    public final void handleOrder(ZZXYOrderModel orderModel) {
        boolean isEmpty;
        int count;
        String subType = orderModel.getSubType();
        // A null or empty subType ends handling at once: no global state changes and no result
        // event is posted.
        if (subType != null && subType.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            return;
        }
        ZZUser userInfo = orderModel.getUserInfo();
        if (userInfo != null) {
            ZZUser user = GlobalUtils.Companion.getInstance().getUser();
            if (user != null) {
                user.setDiamondImages(userInfo.getDiamondImages());
            }
        }
        String orderSubType = orderModel.getSubType();
        if (orderSubType != null) {
            // Each hash comparison is paired with equals, so only the exact strings zzxy_member,
            // zzxy_voucher and zzxy_course_hour change state; any other subtype skips to the count
            // and event below.
            int hashCode = orderSubType.hashCode();
            if (hashCode != -1007879542) {
                if (hashCode != -383536464) {
                    if (hashCode == 1521606232 && orderSubType.equals("zzxy_member")) {
                        Response_userPage.VipInfoBean vipInfo = orderModel.getVipInfo();
                        if (vipInfo != null) {
                            Response_userPage.VipInfoBean currentVipInfo = GlobalUtils.Companion.getInstance().getVipInfo();
                            // A shop refresh is posted only when the user was not a VIP before
                            // this order, judged from the stored info before it is replaced.
                            if (currentVipInfo == null || !currentVipInfo.isVip()) {
                                EventBus.getDefault().post(new ShopRefreshEvent());
                            }
                            GlobalUtils.Companion.getInstance().setVipInfo(vipInfo);
                        }
                    }
                } else if (orderSubType.equals("zzxy_voucher")) {
                    GlobalUtils.Companion.getInstance().setVipVoucher(orderModel.getOccupationVoucherNum());
                }
            } else if (orderSubType.equals("zzxy_course_hour")) {
                Number courseHour = orderModel.getCourseHour();
                if (courseHour != null) {
                    // courseHour can be any Number; floatValue turns an integer 3 into 3.0f for
                    // the wallet.
                    WalletManager.getInstance().setAmount("course_hour", courseHour.floatValue());
                }
            }
        }
        BridgeProxy bridgeProxy = BridgeProxy.INSTANCE;
        Integer residueContributionNum = orderModel.getResidueContributionNum();
        // A missing residue count is written as 0 rather than keeping the old value.
        if (residueContributionNum != null) {
            count = residueContributionNum.intValue();
        } else {
            count = 0;
        }
        bridgeProxy.setCount(count);
        ZZUser latestUserInfo = orderModel.getUserInfo();
        if (latestUserInfo != null) {
            ZZUser currentUser = GlobalUtils.Companion.getInstance().getUser();
            if (currentUser != null) {
                currentUser.setDiamondImages(latestUserInfo.getDiamondImages());
            }
        }
        // Posted for every non-empty subtype, including ones that match no branch above.
        EventBus.getDefault().post(new PaymentResultEvent(orderModel.getSubType(), orderModel.getGiftBagId(), orderModel));
    }

    public final void fetchOrder() {
        // The only request parameter is the current location from BridgeProxy under the key
        // current_page.
        Map of = MapsKt.mapOf(TuplesKt.to("current_page", BridgeProxy.INSTANCE.getLocation()));
        ApiRequest<ZZXYOrderModel> zzxyCurrentOrder = ApiClient.getInstance().getService().checkZzxyOrder(of);
        final class OrderCallback extends Lambda<Unit> implements Function1<ZZXYOrderModel, Unit> {
            OrderCallback() {
                super(1);
            }

            @Override
            public Unit invoke(ZZXYOrderModel model) {
                onOrder(model);
                return Unit.INSTANCE;
            }

            public final void onOrder(ZZXYOrderModel orderModel) {
                Intrinsics.checkParameterIsNotNull(orderModel, "orderModel");
                PaymentOrderChecker.this.handleOrder(orderModel);
            }
        }
        zzxyCurrentOrder.setSuccessCallback(new OrderCallback());
        // Fetch failures are discarded, leaving global state as it was.
        zzxyCurrentOrder.setErrorCallback(IgnoreError.INSTANCE);
        zzxyCurrentOrder.execute();
    }

    public final void queryPayResult(final String str) {
        String orderId = PayManager.Holder.getOrderId();
        // Without a stored order id there is nothing to query, so the method returns without
        // sending a request.
        if (orderId == null || Md5Utils.isBlank(orderId)) {
            Logger.debug("XtcPayManager", "小天才支付，currentOrderId为空，不能检查订单结果！");
            return;
        }
        Logger.debug("XtcPayManager", "小天才支付，开始轮询支付结果");
        Map mapOf = MapsKt.mapOf(TuplesKt.to("order_id", orderId), TuplesKt.to("call_type", str));
        ApiRequest<CheckXtcOrder> request = ApiClient.getInstance().getService().checkXtcOrder(mapOf);
        request.setLegacyFlag(true);
        request.setToastOnError(false);
        final class CheckResultCallback extends Lambda<Unit> implements Function1<CheckXtcOrder, Unit> {
            CheckResultCallback() {
                super(1);
            }

            @Override
            public Unit invoke(CheckXtcOrder checkXtcOrder) {
                onResult(checkXtcOrder);
                return Unit.INSTANCE;
            }

            public final void onResult(CheckXtcOrder it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Clearing the order id makes later calls stop at the blank check instead of
                // querying a finished order; the fetch then pulls the order data that results.
                if (it.isSuccess()) {
                    PayManager.Holder.setOrderId(null);
                    EventBus.getDefault().post(new PayManager.PayEvent(1));
                    PaymentOrderChecker.this.fetchOrder();
                }
            }
        }
        // Only a success callback is set; a response whose isSuccess is false changes nothing, and
        // the next tick queries again while paying.
        request.setSuccessCallback(new CheckResultCallback());
        request.execute();
    }

    @Override
    public void check(String checkType, boolean z) {
        Intrinsics.checkParameterIsNotNull(checkType, "checkType");
        // Both conditions are needed for a result query: a tick with isPaying false, or any call
        // with immediately false, fetches the current order instead.
        if (PayManager.Holder.isPaying() && z) {
            queryPayResult(checkType);
        } else {
            fetchOrder();
        }
    }

    @Override
    public void onChanged(PayManager.PayState payState) {
        // State 1 triggers an immediate result query with call type xtc_call; this still falls
        // back to fetchOrder if isPaying is false at that moment.
        if (payState != null && payState.getState() == 1) {
            check("xtc_call", true);
        }
    }
}
