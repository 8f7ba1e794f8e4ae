/*
 * Runs a purchase dialog with two pages: a list of shop members, then a grid of pay types. It then
 * drives parent verification, order creation and order polling. Callers give it data through
 * applyShopList or applyPaymentTypeList before it is first shown. onCreate then picks default
 * selections, builds the pay type list from PayConfig and the installed apps, binds both
 * RecyclerViews and reports the pay source. The confirm button either switches to the type page or
 * requests parent verification. VerifyCallback turns that result into createOrder, which hands the
 * order to QqPayManager with this dialog as PayCallback. Polling uses the stored order id, and a
 * result passes the order to FamilyOrderHandler and closes the dialog. dismiss cancels the pending
 * request, stops polling and unregisters the callback.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseDialog;
import com.ralrelio.zzfamily.model.CheckFamilyWechatOrderModel;
import com.ralrelio.zzfamily.model.PayTypeInfo;
import com.ralrelio.zzfamily.model.pay.GetParentVerifyInfo;
import com.ralrelio.zzfamily.model.pay.GetPaymentTypeListModel;
import com.ralrelio.zzfamily.model.pay.GetShopListModel;
import com.ralrelio.zzfamily.model.pay.PayTypeModel;
import com.ralrelio.zzfamily.model.pay.ShopListMember;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zztcp.ZLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ApiCall;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.CallbackDispatcher;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.FamilyOrderHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import unnamed.PayCallback;
import unnamed.PayChannelChecker;
import unnamed.PayConfig;
import unnamed.PayPollingHelper;
import unnamed.QqPayManager;
import unnamed.ReflectedProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.ToastHelper;
import unnamed.TrackParams;
import kotlin.Unit;
import unnamed.ViewIdResources;
import unnamed.WxInstallChecker;
import unnamed.WxInfo;

/**
 * 支付弹窗
 */
public final class PayDialog extends BaseDialog implements PayCallback, PayListAdapter.OnSelectListener {
    /**
     * 商品列表，用户选择后再发起下单请求
     */
    public GetShopListModel shopListModel;
    /**
     * 支付方式列表数据
     */
    public GetPaymentTypeListModel paymentTypeListModel;
    /**
     * 订单id
     */
    public String orderId = "";
    /**
     * 订单支付类型
     */
    public String paymentType = "";
    /**
     * Created and registered with WxInfo's app id in initPayData.
     */
    public IWXAPI wxApi;
    /**
     * 商品列表
     */
    public final Lazy mAdapter$delegate = LazyKt.lazy(ShopAdapterFactory.INSTANCE);
    /**
     * 购买方式
     */
    public final Lazy mTypeAdapter$delegate = LazyKt.lazy(PayTypeAdapterFactory.INSTANCE);
    /**
     * Built in initPayData. startPayPolling, restartPayPolling and dismiss dereference it, so they
     * need onCreate to have run first.
     */
    public PayPollingHelper payPollingHelper;
    /**
     * 主页面与购买方式界面否显示
     */
    public boolean showShopList = true;
    /**
     * Pay type picked in the type grid, set by the grid's select listener or by
     * access$setSelectedPayType$p. VerifyCallback and ConfirmPayAction read it when they create
     * the order.
     */
    public PayTypeModel selectedPayType;
    /**
     * Starts as the first member whose defaultSelect is 1, or null when there is none. onSelect
     * changes it and enables the confirm button only while it is non-null.
     */
    public ShopListMember selectedMember;
    /**
     * 可用的支付方式的list
     */
    public final ArrayList<PayTypeModel> payTypeModels = new ArrayList<>();
    /**
     * 支付分组，2个靠在一起
     */
    public List<? extends List<String>> paymentTypeGroups = new ArrayList<>();
    /**
     * Parsed by reportPaySource. The value "unknown" is logged as an error and not tracked.
     */
    public String source = "";
    /**
     * Fallback shop type for tracking in reportPaySource, and also passed to the verification
     * question dialog.
     */
    public String shopType;
    /**
     * Pay type config read from PayConfig in initPayTypes. A null value selects the built-in
     * default list.
     */
    public PayTypeInfo payTypeInfo;
    /**
     * 进行中的请求，关闭弹窗时取消
     */
    public ApiCall<?> pendingRequest;
    /**
     * Descriptors for the two lazy adapters: index 0 is mAdapter and index 1 is mTypeAdapter. They
     * are filled in the static initializer.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;
    /**
     * Log tag, set to the simple class name.
     */
    public static final String TAG;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_shop_list;
    }

    /**
     * initPayData must run before initViews, because it fills payTypeModels and the default
     * selections that initViews binds into the adapters. Both read data given earlier through
     * applyShopList or applyPaymentTypeList.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        initPayData();
        initViews();
        reportPaySource();
    }

    /**
     * Fills payTypeModels and paymentTypeGroups. With no config, it adds the default set and uses
     * one group, made of qqApp and qqQuickResponse. Otherwise it keeps each configured type that
     * passes isPayAppInstalled, in config order, and splits mergeTypes into pairs. For example,
     * [a, b, c] becomes [[a, b], [c]].
     */
    public final void initPayTypes() {
        List list;
        payTypeInfo = PayConfig.INSTANCE.getPayTypeInfo();
        if (payTypeInfo == null) {
            addDefaultPayTypes();
            list = CollectionsKt.listOf(CollectionsKt.listOf(new String[]{"qqApp", "qqQuickResponse"}));
        } else {
            PayTypeInfo payTypeInfo2;
            Iterable<String> typeList;
            if (payTypeInfo != null && (typeList = payTypeInfo.getTypeList()) != null) {
                for (String typeValue : typeList) {
                    // Types other than qqApp and weiXinApp always pass this check, so only those
                    // two can be dropped.
                    if (isPayAppInstalled(typeValue)) {
                        payTypeModels.add(buildPayTypeModel(typeValue));
                    }
                }
            }
            payTypeInfo2 = payTypeInfo;
            List<String> mergeTypes;
            // When mergeTypes is missing, the group list is empty, so every type in the grid takes
            // a full row.
            if ((payTypeInfo2 == null || (mergeTypes = payTypeInfo2.getMergeTypes()) == null || (list = CollectionsKt.chunked(mergeTypes, 2)) == null)) {
                list = new ArrayList();
            }
        }
        paymentTypeGroups = list;
    }

    /**
     * Only qqApp and weiXinApp are checked against installed apps. Any other string, including
     * unrecognised ones, counts as available. Each hash case is followed by equals, so only an
     * exact string match runs an install check.
     */
    public final boolean isPayAppInstalled(String typeValue) {
        switch (typeValue.hashCode()) {
            case 107790305:
                if (typeValue.equals("qqApp")) {
                    return QqPayManager.INSTANCE.isInstalled(getContext());
                }
                break;
            case 909752447:
                if (typeValue.equals("weiXinApp")) {
                    return WxInstallChecker.isInstalled(getContext());
                }
                break;
        }
        return true;
    }

    /**
     * The default order is alipayApp, alipayQuickResponse, weiXinApp, weiXinQuickResponse, qqApp,
     * qqQuickResponse. The two app entries are added only when their app is installed, so the list
     * holds four to six models.
     */
    public final void addDefaultPayTypes() {
        payTypeModels.add(buildPayTypeModel("alipayApp"));
        payTypeModels.add(buildPayTypeModel("alipayQuickResponse"));
        if (WxInstallChecker.isInstalled(getContext())) {
            payTypeModels.add(buildPayTypeModel("weiXinApp"));
        }
        payTypeModels.add(buildPayTypeModel("weiXinQuickResponse"));
        if (QqPayManager.INSTANCE.isInstalled(getContext())) {
            payTypeModels.add(buildPayTypeModel("qqApp"));
        }
        payTypeModels.add(buildPayTypeModel("qqQuickResponse"));
    }

    /**
     * Maps a type string to its icon, label and type code. Any unrecognised string falls back to
     * the weiXinApp model, so the returned paymentTargetType can differ from the input.
     */
    public final PayTypeModel buildPayTypeModel(String typeValue) {
        switch (typeValue) {
            case "qqQuickResponse":
                return new PayTypeModel(R.drawable.bg_3he1_zhifu_qqsaoma, "QQ扫码", "qqQuickResponse", 0);
            case "alipayQuickResponse":
                return new PayTypeModel(R.drawable.bg_3he1_zhifu_alipay, "支付宝扫码", "alipayQuickResponse", 0);
            case "qqApp":
                return new PayTypeModel(R.drawable.bg_3he1_zhifu_qq, "QQ", "qqApp", 0);
            case "weiXinQuickResponse":
                return new PayTypeModel(R.drawable.bg_3he1_zhifu_weixinsaoma, "微信扫码", "weiXinQuickResponse", 0);
            case "weiXinApp":
                return new PayTypeModel(R.drawable.bg_3he1_zhifu_weixin, "微信", "weiXinApp", 0);
            case "alipayApp":
                return new PayTypeModel(R.drawable.bg_3he1_zhifu_alipay, "支付宝", "alipayApp", 0);
            default:
                break;
        }
        return new PayTypeModel(R.drawable.bg_3he1_zhifu_weixin, "微信", "weiXinApp", 0);
    }

    /**
     * Sets up polling and the wxApi, picks the default member and builds the pay types. It then
     * marks one pay type as default: the one matching QqPayManager's saved channel, or else the
     * first in the list. In the second case, that first type is saved as the new channel. An empty
     * list leaves nothing marked.
     */
    public final void initPayData() {
        this.payPollingHelper = new PayPollingHelper(getDialogContext());
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WxInfo.INSTANCE.getAppId());
        wxApi = api;
        api.registerApp(WxInfo.INSTANCE.getAppId());
        ShopListMember selectMember = null;
        Iterable<ShopListMember> memberList;
        // Without a shop list, selectedMember stays null, and createOrder falls back to
        // paymentTypeListModel's memberShopId.
        if (shopListModel != null && (memberList = shopListModel.getMemberList()) != null) {
            for (ShopListMember member : memberList) {
                if (member.getDefaultSelect() == 1) {
                    selectMember = member;
                    break;
                }
            }
        }
        selectedMember = selectMember;
        initPayTypes();
        String channel = QqPayManager.INSTANCE.getChannel();
        PayTypeModel selectPayTypeModel = null;
        for (PayTypeModel model : payTypeModels) {
            if (Intrinsics.areEqual(model.getPaymentTargetType(), channel)) {
                selectPayTypeModel = model;
                break;
            }
        }
        // For example, with no saved channel and models [alipayApp, alipayQuickResponse, ...],
        // alipayApp is marked and becomes the channel.
        if (selectPayTypeModel == null && !payTypeModels.isEmpty()) {
            payTypeModels.get(0).setDefaultSelect(1);
            QqPayManager.INSTANCE.setChannel(payTypeModels.get(0).getPaymentTargetType());
        } else if (selectPayTypeModel != null) {
            selectPayTypeModel.setDefaultSelect(1);
        }
    }

    /**
     * The adapter is created by ShopAdapterFactory on the first call and the same one is reused
     * after that.
     */
    public final PayListAdapter getMAdapter() {
        Lazy lazy = mAdapter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (PayListAdapter) lazy.getValue();
    }

    /**
     * The adapter is created by PayTypeAdapterFactory on the first call and the same one is reused
     * after that.
     */
    public final PayTypeListAdapter getMTypeAdapter() {
        Lazy lazy = mTypeAdapter$delegate;
        KProperty kProperty = $$delegatedProperties[1];
        return (PayTypeListAdapter) lazy.getValue();
    }

    /**
     * Wires the close and confirm buttons. It binds the shop list only when a shop list model
     * exists, and sets up the pay type grid. When the dialog opens on the type page, it either
     * starts parent verification at once or shows the type page with paymentTypeListModel's name
     * and price.
     */
    public final void initViews() {
        ((ScaleButton) findViewById(ViewIdResources.btnClose)).setOnClickListener(v -> {
            // A true result from ClickGuard ends the handler without closing.
            if (ClickGuard.onClick(v)) {
                return;
            }
            dismiss();
        });
        ((ScaleButton) findViewById(ViewIdResources.btnConfirm)).setOnClickListener(v -> {
            // If either guard returns true, the handler ends without acting.
            if (ClickGuard.onClick(v) || ClickDebouncer.tryMark((ScaleButton) findViewById(ViewIdResources.btnConfirm))) {
                return;
            }
            // The first press switches to the type page only when the channel is "default" or
            // channels are disabled. Later presses, or any press with an enabled non-default
            // channel, request parent verification. For example, on channel "default" the first
            // press shows the types and the second press verifies.
            if (((Intrinsics.areEqual(PayConfig.INSTANCE.getPayChannel(), "default")) || !PayChannelChecker.isChannelEnabled()) && showShopList) {
                showShopList = false;
                showTypeView(selectedMember == null ? null : selectedMember.getName(), selectedMember == null ? null : selectedMember.getPrice());
            } else {
                requestParentVerify();
            }
        });
        if (shopListModel != null) {
            RecyclerView rvPayList = (RecyclerView) findViewById(ViewIdResources.rvPayList);
            rvPayList.setLayoutManager(new LinearLayoutManager(getContext()));
            ((RecyclerView) findViewById(ViewIdResources.rvPayList)).addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                    // Adds a 2 dp gap below each shop row.
                    rect.bottom = DensityUtil.dpToPx(2.0f);
                }
            });
            RecyclerView rvPayList2 = (RecyclerView) findViewById(ViewIdResources.rvPayList);
            rvPayList2.setAdapter(getMAdapter());
            getMAdapter().setListener(this);
            PayListAdapter mAdapter = getMAdapter();
            GetShopListModel shopListModel = this.shopListModel;
            mAdapter.setNewData(shopListModel == null ? null : shopListModel.getMemberList());
        }
        RecyclerView rvTypeList = (RecyclerView) findViewById(ViewIdResources.rvTypeList);
        // 同组支付方式都可用时并排显示，否则占满一行
        final class CustomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
            CustomSpanSizeLookup() {
            }

            @Override
            public int getSpanSize(int position) {
                // A null item or type is looked up as "", which is in no group, so it spans both
                // columns. For example, with groups [[qqApp, qqQuickResponse]] and QQ installed,
                // both QQ entries share one row. Without QQ installed, each takes a full row.
                PayTypeModel item = getMTypeAdapter().getItem(position);
                String payType;
                if (item == null || (payType = item.getPaymentTargetType()) == null) {
                    payType = "";
                }
                return checkTypeGroupOf(payType) ? 1 : 2;
            }
        }
        GridLayoutManager typeManager = new GridLayoutManager(getContext(), 2);
        typeManager.setSpanSizeLookup(new CustomSpanSizeLookup());
        rvTypeList.setLayoutManager(typeManager);
        ((RecyclerView) findViewById(ViewIdResources.rvTypeList)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Adds a 5 dp gap below each pay type row.
                rect.bottom = DensityUtil.dpToPx(5.0f);
            }
        });
        RecyclerView rvTypeList2 = (RecyclerView) findViewById(ViewIdResources.rvTypeList);
        rvTypeList2.setAdapter(getMTypeAdapter());
        getMTypeAdapter().setListener(new PayTypeListAdapter.OnSelectListener() {
            @Override
            public void onSelect(BaseViewHolder baseViewHolder) {
                // selectModel returns the model that is now selected, which becomes
                // selectedPayType for ordering.
                PayTypeModel model = getMTypeAdapter().getItem(baseViewHolder.getAdapterPosition());
                selectedPayType = getMTypeAdapter().selectModel(baseViewHolder, model);
            }
        });
        getMTypeAdapter().setNewData(payTypeModels);
        TextView tvShopDesc = (TextView) findViewById(ViewIdResources.tvShopDesc);
        tvShopDesc.setText(shopListModel == null ? null : shopListModel.getInfoText());
        TextView tvShopTitle = (TextView) findViewById(ViewIdResources.tvShopTitle);
        tvShopTitle.setText(shopListModel == null ? null : shopListModel.getShopTitle());
        // At this point showShopList is false only if applyPaymentTypeList or
        // access$setShowShopList$p ran before onCreate.
        if (!showShopList) {
            String payChannel = PayConfig.INSTANCE.getPayChannel();
            if (!Intrinsics.areEqual(payChannel, "default") && PayChannelChecker.isChannelEnabled()) {
                requestParentVerify();
            } else {
                showTypeView(paymentTypeListModel == null ? null : paymentTypeListModel.getShopName(), paymentTypeListModel == null ? null : paymentTypeListModel.getShopPrice());
            }
        }
    }

    /**
     * Sends a tracking event for the pay source. "unknown" is only logged. A source the builder
     * cannot parse is skipped without logging. A parsed source without a shop type gets this
     * dialog's shopType, or "" when that is null.
     */
    public final void reportPaySource() {
        if (TextUtils.equals(source, "unknown")) {
            ZLog.logE(TAG, "支付来源统计失败！未知的支付来源！");
            return;
        }
        TrackParams.TrackParamsBuilder builder = new TrackParams.TrackParamsBuilder();
        if (builder.parse(source)) {
            if (TextUtils.isEmpty(builder.getShopType())) {
                String str = this.shopType;
                if (str == null) {
                    str = "";
                }
                builder.shopType(str);
            }
            builder.track();
        }
    }

    public final void requestParentVerify() {
        // Sends an empty parameter map and shows a loading indicator while the request runs.
        ApiCallBuilder<GetParentVerifyInfo> it = ApiHolder.Companion.getInstance().getApi().getParentVerifyInfo(MapsKt.emptyMap());
        it.setShowLoading(true);
        // On success, VerifyCallback chooses between a limit dialog, a question dialog or ordering
        // directly.
        it.setOnSuccess(new VerifyCallback(this));
        it.execute();
    }

    /**
     * Cancelling only shows a toast; the dialog stays open.
     */
    @Override
    public void onCancel() {
        ToastHelper.INSTANCE.show("取消支付");
    }

    /**
     * The error text from the pay flow is shown as a toast without closing the dialog.
     */
    @Override
    public void onPayError(String errorMessage) {
        ToastHelper.INSTANCE.show(errorMessage);
    }

    /**
     * Stores the order id and type that startPayPolling and restartPayPolling later pass to the
     * polling helper.
     */
    @Override
    public void onOrderCreated(String orderId, String paymentType) {
        Logger.log(TAG, "onCreateOrderSuccess orderId = " + orderId);
        this.orderId = orderId;
        this.paymentType = paymentType;
    }

    /**
     * Only logs when no order id has been stored, for example before onOrderCreated. Otherwise it
     * configures the helper with the model id, order id and type, sets the result handler, and
     * then starts it.
     */
    @Override
    public void startPayPolling() {
        if (TextUtils.isEmpty(this.orderId)) {
            Logger.log(TAG, "orderId不能为空");
            return;
        }
        PayPollingHelper payPollingHelper2 = this.payPollingHelper;
        Long modelId = getModelId();
        payPollingHelper2.startPolling(modelId, orderId, paymentType);
        PayPollingHelper payPollingHelper3 = this.payPollingHelper;
        final class PollingResultCallback extends Lambda implements Function1 {
            PollingResultCallback() {
                super(1);
            }

            public final void onResult(CheckFamilyWechatOrderModel checkFamilyWechatOrderModel) {
                onOrderChecked(checkFamilyWechatOrderModel);
            }

            @Override
            public Object invoke(Object obj) {
                onResult((CheckFamilyWechatOrderModel) obj);
                return Unit.INSTANCE;
            }
        }
        // Each poll result goes to onOrderChecked, which completes the order and closes the
        // dialog.
        payPollingHelper3.setOnResult(new PollingResultCallback());
        PayPollingHelper payPollingHelper4 = this.payPollingHelper;
        payPollingHelper4.start();
    }

    /**
     * Same setup as startPayPolling but without the empty order id check, so it relies on
     * onOrderCreated having already stored one.
     */
    public final void restartPayPolling() {
        PayPollingHelper payPollingHelper2 = this.payPollingHelper;
        Long modelId = getModelId();
        payPollingHelper2.startPolling(modelId, orderId, paymentType);
        PayPollingHelper payPollingHelper3 = this.payPollingHelper;
        final class RestartPollingResultCallback extends Lambda implements Function1 {
            RestartPollingResultCallback() {
                super(1);
            }

            public final void onResult(CheckFamilyWechatOrderModel checkFamilyWechatOrderModel) {
                onOrderChecked(checkFamilyWechatOrderModel);
            }

            @Override
            public Object invoke(Object obj) {
                onResult((CheckFamilyWechatOrderModel) obj);
                return Unit.INSTANCE;
            }
        }
        payPollingHelper3.setOnResult(new RestartPollingResultCallback());
        PayPollingHelper payPollingHelper4 = this.payPollingHelper;
        payPollingHelper4.start();
    }

    /**
     * Switches from the shop page to the pay type page. The shop page is made INVISIBLE, so it
     * keeps its space.
     */
    public final void showTypeView(String shopName, String shopPrice) {
        ConstraintLayout clShop = (ConstraintLayout) findViewById(ViewIdResources.clShop);
        clShop.setVisibility(View.INVISIBLE);
        ConstraintLayout clType = (ConstraintLayout) findViewById(ViewIdResources.clType);
        clType.setVisibility(View.VISIBLE);
        TextView tvTypeTitle = (TextView) findViewById(ViewIdResources.tvTypeTitle);
        tvTypeTitle.setText(shopName);
        TextView tvTypeDesc = (TextView) findViewById(ViewIdResources.tvTypeDesc);
        tvTypeDesc.setText("¥" + shopPrice);
        ((ScaleButton) findViewById(ViewIdResources.btnConfirm)).setText("购买");
    }

    /**
     * Passes the stored order id and the check result to FamilyOrderHandler. The dismiss that
     * follows also stops the polling.
     */
    public final void onOrderChecked(CheckFamilyWechatOrderModel model) {
        FamilyOrderHandler.INSTANCE.onOrderPaid(orderId, model);
        dismiss();
    }

    /**
     * Needs both a model id and a member shop id. The member comes from selectedMember, or from
     * paymentTypeListModel only when no member is selected, so a selected member with a null id
     * fails. When either id is missing, it logs and returns. The final type is saved as
     * QqPayManager's channel, which initPayData matches as the default next time. The order is
     * created with this dialog as PayCallback.
     */
    public final void createOrder(String type) {
        Long modelId = getModelId();
        Long memberShopId;
        if (selectedMember != null) {
            memberShopId = selectedMember.getId();
        } else {
            memberShopId = paymentTypeListModel == null ? null : paymentTypeListModel.getMemberShopId();
        }
        if (modelId == null || memberShopId == null) {
            Logger.log(TAG, "创建订单失败，modelId 或 memberShopId 为空！");
            return;
        }
        type = resolvePaymentType(type);
        QqPayManager.INSTANCE.setChannel(type);
        QqPayManager instance = QqPayManager.INSTANCE;
        Context context = getContext();
        instance.createOrder(context, modelId, memberShopId, type, this);
    }

    /**
     * 渠道启用且为 oppo 渠道时改用 oppo 支付
     */
    public final String resolvePaymentType(String type) {
        // With channels disabled, or with any other channel, the type is returned unchanged; for
        // example, "qqApp" stays "qqApp".
        if (PayChannelChecker.isChannelEnabled()) {
            String channel = PayConfig.INSTANCE.getPayChannel();
            if (Intrinsics.areEqual(channel, "oppo")) {
                type = "oppo";
            }
        }
        return type;
    }

    /**
     * Prefers the shop list's model id and falls back to the payment type list's. The result is
     * null when neither model is set or both lack an id.
     */
    public final Long getModelId() {
        Long modelId = shopListModel == null ? null : shopListModel.getModelId();
        if (modelId == null) {
            modelId = paymentTypeListModel == null ? null : paymentTypeListModel.getModelId();
        }
        return modelId;
    }

    /**
     * 支付类型在某个分组内，且该组的支付方式都可用
     */
    public final boolean checkTypeGroupOf(String payType) {
        // Groups are scanned in order, and the first fully available group that contains the type
        // returns true. A type listed in several groups passes if any one of them is fully
        // available. With no groups, the result is always false.
        Iterator<? extends List<String>> iterator = paymentTypeGroups.iterator();
        while (iterator.hasNext()) {
            List<String> group = iterator.next();
            if (group.contains(payType)) {
                boolean allAvailable = true;
                for (String type : group) {
                    if (!isPayAppInstalled(type)) {
                        allAvailable = false;
                        break;
                    }
                }
                if (allAvailable) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a tap on a shop row. selectMember returns the member that is now selected, which may
     * be null, and confirm is enabled only while one is selected.
     */
    @Override
    public void onSelect(BaseViewHolder baseViewHolder) {
        ShopListMember model = getMAdapter().getItem(baseViewHolder.getAdapterPosition());
        selectedMember = getMAdapter().selectMember(baseViewHolder, model);
        ScaleButton btnConfirm = (ScaleButton) findViewById(ViewIdResources.btnConfirm);
        btnConfirm.setEnabled(selectedMember != null);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * After the window closes, this cancels the pending request unless it is already cancelled,
     * stops the polling helper and unregisters from CallbackDispatcher. payPollingHelper is
     * dereferenced directly, so onCreate must have run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ApiCall<?> apiCall = this.pendingRequest;
        if ((apiCall != null && !apiCall.call.isCanceled())) {
            ApiCall<?> apiCall2 = this.pendingRequest;
            if (apiCall2 != null) {
                apiCall2.cancel();
            }
        }
        PayPollingHelper payPollingHelper2 = this.payPollingHelper;
        payPollingHelper2.onDestroy();
        CallbackDispatcher.INSTANCE.unregisterCallback(this);
    }

    /**
     * Uses the TransparentDialogAdjustNothing style. Data is supplied afterwards through
     * applyShopList or applyPaymentTypeList.
     */
    public PayDialog(Context context) {
        super(context, R.style.TransparentDialogAdjustNothing);
    }

    /**
     * Static accessors for the dialog's state and helpers. ConfirmPayAction and VerifyCallback
     * call the selected pay type, shop type and createOrder accessors.
     */
    public static final ShopListMember access$getSelectedMember$p(PayDialog dialog) {
        return dialog.selectedMember;
    }

    public static final PayTypeModel access$getSelectedPayType$p(PayDialog dialog) {
        return dialog.selectedPayType;
    }

    public static final void access$setSelectedPayType$p(PayDialog dialog, PayTypeModel payTypeModel) {
        dialog.selectedPayType = payTypeModel;
    }

    public static final boolean access$getShowShopList$p(PayDialog dialog) {
        return dialog.showShopList;
    }

    public static final void access$setShowShopList$p(PayDialog dialog, boolean showShopList) {
        dialog.showShopList = showShopList;
    }

    public static final String access$getShopType$p(PayDialog dialog) {
        return dialog.shopType;
    }

    public static final boolean access$checkTypeGroupOf(PayDialog dialog, String payType) {
        return dialog.checkTypeGroupOf(payType);
    }

    public static final PayTypeListAdapter access$getMTypeAdapter(PayDialog dialog) {
        return dialog.getMTypeAdapter();
    }

    public static final void access$onOrderChecked(PayDialog dialog, CheckFamilyWechatOrderModel model) {
        dialog.onOrderChecked(model);
    }

    public static final void access$showTypeView(PayDialog dialog, String shopName, String shopPrice) {
        dialog.showTypeView(shopName, shopPrice);
    }

    public static final void access$requestParentVerify(PayDialog dialog) {
        dialog.requestParentVerify();
    }

    public static final void access$createOrder(PayDialog dialog, String type) {
        dialog.createOrder(type);
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    /**
     * Sets up the entry that has only a pay type list: it stores the model with its shop type and
     * source. Clearing showShopList makes onCreate skip the shop page, so this must run before the
     * dialog is first shown.
     */
    public final void applyPaymentTypeList(GetPaymentTypeListModel getPaymentTypeListModel) {
        this.paymentTypeListModel = getPaymentTypeListModel;
        this.shopType = getPaymentTypeListModel.getShopType();
        this.source = getPaymentTypeListModel.getSource();
        this.showShopList = false;
    }

    /**
     * Sets up the shop list entry. showShopList keeps its true default, so the dialog opens on the
     * shop page. It must also run before the dialog is first shown.
     */
    public final void applyShopList(GetShopListModel shopListModel, String shopType, String source) {
        this.shopListModel = shopListModel;
        this.shopType = shopType;
        this.source = source;
    }

    /**
     * Holder whose getTag returns TAG.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return PayDialog.access$getTAG$cp();
        }
    }

    static {
        // Builds the two descriptors behind $$delegatedProperties, then creates Companion and sets
        // TAG.
        KProperty[] properties = new KProperty[2];
        ReflectedProperty mAdapterProperty = new ReflectedProperty(Reflection.getOrCreateKotlinClass(PayDialog.class), "mAdapter", "getMAdapter()Lcom/ralrelio/zzfamily/ui/pay/PayListAdapter;");
        Reflection.property1(mAdapterProperty);
        properties[0] = mAdapterProperty;
        ReflectedProperty mTypeAdapterProperty = new ReflectedProperty(Reflection.getOrCreateKotlinClass(PayDialog.class), "mTypeAdapter", "getMTypeAdapter()Lcom/ralrelio/zzfamily/ui/pay/PayTypeListAdapter;");
        Reflection.property1(mTypeAdapterProperty);
        properties[1] = mTypeAdapterProperty;
        $$delegatedProperties = properties;
        Companion = new Companion(null);
        TAG = PayDialog.class.getSimpleName();
    }
}
