/*
 * Detail screen for one occupation, identified by the occupation_id passed through the route.
 * initView requests the occupation info. On success the info and exchange data are stored first,
 * and then applyOccupationInfo fills the views, sets isVip and attaches the click handler.
 * handleButtonClick picks among a toast, a store dialog, a confirmation dialog or a direct
 * startOccupation call. A successful start updates the cached user page, posts
 * StartOccupationEvent and closes the screen. The button label is recomputed from getButtonState
 * on resume and on voucher events, and onStart asks for a guide node that onGuideNodeShown
 * displays.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.event.OpenVipEvent;
import com.ralrelio.xiaodupi.model.event.ReceivedVipAwards;
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardVoucherEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.ExchangeInfo;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_startOccupation;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.occupation.GetOccupationInfo;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.DialogItem;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventBusManager;
import unnamed.GuideNode;
import unnamed.ImageLoader2;
import unnamed.LayoutResources;
import unnamed.Logger;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextDialogItem;
import kotlin.Unit;
import unnamed.UserManager;
import unnamed.GlobalUtils;

/**
 * 职业详情页
 */
@Route(path = "/occupation/OccupationDetail")
public final class OccupationDetailActivity extends BaseActivity implements EventBusManager.EventListener, GuideDialogBottomScreen.Listener {

    /**
     * Filled by the ARouter injector from the intent extra. It becomes null if the extra is
     * missing.
     */
    @Autowired(name = "occupation_id")
    public String occupationId = "";

    public ExchangeInfo exchangeInfo;
    public OccupationInfoBean occupationInfo;
    @BindView(3022)
    public SoundButton bottomButton;
    @BindView(3404)
    public TextView occupationDesc;
    @BindView(3405)
    public ImageView occupationDetailImage;
    @BindView(3406)
    public TextView occupationName;
    @BindView(3408)
    public Button occupationProgress;
    @BindView(3271)
    public ImageView ivVipLogo;

    /**
     * Set only in applyOccupationInfo, so it is false until the info has loaded.
     */
    public boolean isVip;
    public GuideDialogBottomScreen guideDialog;

    static {
        new Companion(null);
    }

    /**
     * Created lazily and reused. onDestroy dismisses it only if it was ever created.
     */
    public final GuideDialogBottomScreen getGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new GuideDialogBottomScreen(this);
        }

        return guideDialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.rect_activity_occupation_detail;
    }

    @Override
    public void initView() {
        loadOccupationInfo();
    }

    /**
     * Checks run in order and the first match wins: a non-exchangeable task, then an old VIP
     * entitlement, then the VIP occupation paths, and otherwise a plain start.
     */
    public final void handleButtonClick() {
        // 不可兑换时提示
        if (getButtonState() == ButtonState.START_TASK
                && exchangeInfo != null
                && exchangeInfo.getCanExchange() == 0) {
            toastUtils.show(exchangeInfo != null ? exchangeInfo.getExchangeToast() : null);
            return;
        }

        // 是开启了以前的会员权益
        if (occupationInfo != null && occupationInfo.getOldVipOwn() == 1) {
            startOccupation();
            return;
        }

        // VIP档
        if (isVip) {
            // A signed-in user on a VIP occupation is sent to a store dialog: the "zzxy_voucher"
            // key if their cached VIP info says VIP, otherwise the "zzxy_member" key.
            if (!UserManager.Companion.getInstance().isGuest()) {
                // VIP
                Response_userPage.VipInfoBean vipInfo = GlobalUtils.Companion.getInstance().getVipInfo();
                if (vipInfo != null && vipInfo.isVip()) {
                    CommonStoreImageDialog storeImageDialog = new CommonStoreImageDialog(this, "zzxy_voucher");
                    storeImageDialog.show();
                } else {
                    CommonStoreImageDialog storeImageDialog = new CommonStoreImageDialog(this, "zzxy_member");
                    storeImageDialog.show();
                }
            } else {
                // Guest path: asks for confirmation before spending a course card. For example,
                // with 3 cards the message says 2 remain. If the count is unknown, the message has
                // no number.
                Response_userPage user = GlobalUtils.Companion.getInstance().getUserPage();

                Integer userVoucher = null;
                if (user != null) {
                    userVoucher = user.getVipOccupationVoucher();
                }

                String message = userVoucher != null
                        ? "确认使用超级职业课程卡吗？用了之后还剩" + (userVoucher - 1) + "个超级职业课程卡咯～"
                        : "确认使用超级职业课程卡吗？";

                PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(this);
                builder.setItems(new DialogItem[]{
                        new TextDialogItem(message)
                });
                builder.setOnConfirm(() -> {
                    startOccupation();
                    return Unit.INSTANCE;
                });
                builder.build().show();
            }
        } else {
            // 普通档
            startOccupation();
        }
    }

    /**
     * PURCHASE_COURSE_CARD is returned only for a loaded VIP occupation without an old VIP
     * entitlement and a non-guest user. Every other case, including before the info has loaded,
     * gives START_TASK.
     */
    public final ButtonState getButtonState() {
        if (occupationInfo != null
                && !UserManager.Companion.getInstance().isGuest()
                && occupationInfo.getVip() == 1
                && occupationInfo.getOldVipOwn() != 1) {
            // "Vip" and "not oldVipOwn" and "Not Guest User"
            return ButtonState.PURCHASE_COURSE_CARD;
        }

        return ButtonState.START_TASK;
    }

    public final void loadOccupationInfo() {
        // Single-entry map with the routed id. It may be null if the intent had no extra.
        Map<String, Object> params = MapsKt.mapOf(
                TuplesKt.to("occupation_id", occupationId));

        ApiRequest<GetOccupationInfo> call = ApiClient.Companion.getInstance().getService().getOccupationInfo(params);
        call.showLoading(true);
        call.onSuccess(data -> {
            // Both fields are stored before applyOccupationInfo runs, because that method and
            // getButtonState read occupationInfo.
            setOccupationInfo(data.getOccupationInfo());
            setExchangeInfo(data.getExChangeInfo());

            // 加载信息
            applyOccupationInfo(data);
            return Unit.INSTANCE;
        });
        call.execute();
    }

    public final OccupationInfoBean getOccupationInfo() {
        return occupationInfo;
    }

    public final void startOccupation() {
        // Uses "" as the id when the info or its id is missing.
        String occupationId = "";
        if (occupationInfo != null && occupationInfo.getId() != null) {
            occupationId = occupationInfo.getId();
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("occupation_id", occupationId);
        ApiRequest<Response_startOccupation> call = ApiClient.Companion.getInstance().getService().startOccupation(params);
        call.showLoading(true);
        // On success, marks the cached user page as having an occupation and stores this info in
        // it, posts the event with the same info, then closes the screen.
        call.onSuccess(data -> {
            StartOccupationEvent event = new StartOccupationEvent(getOccupationInfo());
            Response_userPage page = GlobalUtils.Companion.getInstance().getUserPage();
            if (page != null && page.getUserOccupationInfo() != null) {
                page.getUserOccupationInfo().setOccupation(1);
                page.getUserOccupationInfo().setOccupationInfo(getOccupationInfo());
            }
            EventBus.getDefault().post(event);

            OccupationDetailActivity.this.finish();
            return Unit.INSTANCE;
        });
        call.execute();
    }

    /**
     * bottomButton is bound optionally and can be null, so the label is set only when it exists.
     */
    public final void refreshButtonText() {
        ButtonState state = getButtonState();
        if (bottomButton != null) {
            bottomButton.setSBText(state.getLabel());
        }
    }

    public final void setOccupationInfo(OccupationInfoBean occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetAwardVoucherEvents(GetAwardVoucherEvent event) {
        refreshButtonText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onOpenVipEvent(OpenVipEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceivedVipAwards(ReceivedVipAwards awards) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the label on each resume. Before the info loads, this always shows the
        // START_TASK label.
        refreshButtonText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the guide manager for the scroll-occupation node. onGuideNodeShown shows the guide
        // dialog for that keyword.
        EventBusManager.getInstance().showNode(GuideNode.ViewState.GuideNodeKeyword_scrollOccupation);
    }

    public final void setExchangeInfo(ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    @SuppressLint("SetTextI18n")
    public final void applyOccupationInfo(GetOccupationInfo data) {
        // Shows shown-days over total days, for example 3 and 7 give "3/7". Without occupation
        // info the total is printed as "null".
        occupationProgress.setText(data.getUserDetailShowDay() + "/" + (occupationInfo != null ? occupationInfo.getDay() : null));

        if (occupationInfo != null) {
            ImageLoader2.with(this).load(occupationInfo.getSuitImage()).into(occupationDetailImage);
            occupationName.setText(occupationInfo.getName());
            occupationDesc.setText(occupationInfo.getSummary());
        }

        // Only the purchase label is set here. The START_TASK label comes from refreshButtonText.
        if (getButtonState() == ButtonState.PURCHASE_COURSE_CARD) {
            bottomButton.setSBText("购买课程卡");
        }

        // The VIP logo follows the occupation's vip flag: visible for 1, gone otherwise.
        isVip = occupationInfo != null && occupationInfo.getVip() == 1;
        if (ivVipLogo != null) {
            if (isVip) {
                ivVipLogo.setVisibility(View.VISIBLE);
            } else {
                ivVipLogo.setVisibility(View.GONE);
            }
        }

        if (bottomButton != null) {
            // The click handler is attached only after the info has loaded, so taps before that do
            // nothing.
            bottomButton.setOnClickListener(v -> handleButtonClick());
        }
    }

    @Override
    public void onGuideNodeShown(GuideNode.ViewState guideKeyword) {
        switch (guideKeyword) {
            case GuideNodeKeyword_scrollOccupation:
                Logger.d("guideBusShowGuideViewForKeyword: GuideNodeKeyword_scrollOccupation");
                GuideDialogBottomScreen guideDialog = getGuideDialog();
                guideDialog.setTitle("");
                // The guide cannot be dismissed by the user. It is shown full screen at a fixed
                // position, converted from dp to pixels.
                guideDialog.setDismissible(false);
                guideDialog.listener = this;
                guideDialog.fullScreen = true;
                guideDialog.setPosition(DensityUtil.dp2px(128), DensityUtil.dp2px(169));
                guideDialog.setGuideNode(guideKeyword);
                guideDialog.show();

                break;
            default:
                // Nothing
                break;
        }
    }

    @Override
    public void onGuideNodeLocated(GuideNode.ViewState keyword, PointF locationT) {
        switch (keyword) {
            case GuideNodeKeyword_scrollOccupation:
                // Once the guide target has been located, the node is reported as complete to the
                // guide manager.
                EventBusManager.getInstance().completeNode(keyword);
                break;
        }
    }

    /**
     * 课程卡按钮状态。
     * {@link OccupationDetailActivity.ButtonState#START_TASK}
     * {@link OccupationDetailActivity.ButtonState#PURCHASE_COURSE_CARD}
     */
    public enum ButtonState {
        // 开始任务
        START_TASK,
        // 购买课程卡
        PURCHASE_COURSE_CARD;

        /**
         * Returns the button text for each state. The trailing "" is reached by no current
         * constant.
         */
        public final String getLabel() {
            switch (this) {
                // 开始任务
                case START_TASK:
                    return "开始任务";

                // 购买课程卡
                case PURCHASE_COURSE_CARD:
                    return "购买课程卡";

                // No default
            }
            return "";
        }
    }

    /**
     * Holds no members. The static block only creates an instance and discards it.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
