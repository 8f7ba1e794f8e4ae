/*
 * Currency counter that shows a wallet amount with its icon and, when tapped, opens the matching
 * shop, welfare or member page. setData fills the number, icon and click action from a
 * CurrencyInfo and stores its type in currencyType. refreshNum later uses currencyType to reread
 * the amount from WalletManager, so setData must run first. A tap goes to the server jump URI when
 * there is one; otherwise handleType maps the currency type to a route. The showPlus attribute
 * shows the plus icon and also changes where course_hour opens.
 */
package com.ralrelio.zzfamily.view.designStudio;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.zzfamily.R;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.FamilyAppStrings;
import unnamed.BridgeProxy;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.ContextUtils;
import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import unnamed.StyleableResources;
import unnamed.ToastHelper;
import unnamed.TrackParams;
import unnamed.GlobalUtils;
import unnamed.ViewIdResources;
import unnamed.WalletManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MoneyView extends ConstraintLayout {

    /**
     * Views found by id through _$_findCachedViewById; the map is created on first use.
     */
    public HashMap viewCache;

    /**
     * Read from the MoneyView styleable during construction, with true as the default.
     */
    public boolean showPlus = true;

    /**
     * Currency type from the last setData call, passed to WalletManager by refreshNum. It starts
     * empty and becomes null when setData gets null data.
     */
    public String currencyType = "";

    public MoneyView(Context context) {
        this(context, null, 0, 6, null);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_money, MoneyView.this, true);
        // Adds 2dp to both start and end, keeping whatever padding was already set on each side.
        int padding = DensityUtil.dpToPx(context, 2.0f);
        setPadding(getPaddingStart() + padding, getPaddingTop(), getPaddingEnd() + padding, getPaddingBottom());
        // Index 0 of the MoneyView styleable is the plus flag; the array is recycled right after
        // reading it.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.MoneyView);
        showPlus = array.getBoolean(0, true);
        array.recycle();
        ImageView ivPlus = (ImageView) _$_findCachedViewById(ViewIdResources.ivPlus);
        ivPlus.setVisibility(showPlus ? View.VISIBLE : View.GONE);
    }

    // Bits 2 and 4 of the mask mean attrs and defStyleAttr take their defaults
    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Stores each lookup by id. A missing child is stored as null, and because null reads as a
     * miss it is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Null or unlisted types do nothing. memory_fruit, moonstone, shell and voucher all open
     * course_hour_store with the type itself as jump reason; clew opens grocery with no reason.
     */
    public final void handleType(String type) {
        if (type == null) return;
        switch (type) {
            case "gold":
                openGoldReward();
                break;
            case "memory_fruit":
                openShop$default(this, "course_hour_store", null, "memory_fruit", 2, null);
                break;
            case "moonstone":
                openShop$default(this, "course_hour_store", null, "moonstone", 2, null);
                break;
            case "shell":
                openShop$default(this, "course_hour_store", null, "shell", 2, null);
                break;
            case "voucher":
                openShop$default(this, "course_hour_store", null, "voucher", 2, null);
                break;
            case "course_hour":
                // With the plus shown, course_hour opens through BridgeProxy from the hosting
                // Activity and is skipped if there is none. Without the plus, the in-app shop
                // detail opens instead.
                if (showPlus) {
                    Activity activity = ContextUtils.findActivity(getContext());
                    if (activity != null) {
                        BridgeProxy.INSTANCE.openShop(activity, "zzxy_course_hour", "", "", "");
                    }
                } else {
                    openShop$default(this, "zzxy_course_hour", null, null, 6, null);
                }
                break;
            case "clew":
                openShop$default(this, "grocery", null, null, 6, null);
                break;
        }
    }

    // Bits 2 and 4 of the mask mean params and jumpReason default to null
    public static void openShop$default(MoneyView view, String type, TrackParams.TrackParamsBuilder params, String jumpReason, int mask, Object o) {
        view.openShop(type, (mask & 2) != 0 ? null : params, (mask & 4) != 0 ? null : jumpReason);
    }

    /**
     * Always goes to /zzfamily/MainWatchFragments and opens /shop/ShopDetail inside it.
     * ShopDetailArgs carries the reason, type and tracking params into that page's argument
     * Bundle.
     */
    public final void openShop(String type, TrackParams.TrackParamsBuilder params, String jumpReason) {
        ZZRouter.INSTANCE.build("/zzfamily/MainWatchFragments").withSubFragment(
                "/shop/ShopDetail", new ShopDetailArgs(
                        jumpReason,
                        type,
                        params
                )
        ).navigate();
    }

    /**
     * Takes the first route that applies. A claimable welfare count above zero opens
     * WelfareCenter, and a claimable gift box opens FriendPhotos. A VIP who cannot receive the
     * award, or has already received it, gets a toast. Everyone else opens the zzxy_member shop
     * tagged with the design_studio_homepage page. A missing user page counts as zero welfare and
     * no gift box.
     */
    public final void openGoldReward() {
        Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        Integer welfareCanReceiveNum = userPage != null ? userPage.getWelfareCanReceiveNum() : null;
        if (welfareCanReceiveNum == null) welfareCanReceiveNum = 0;
        if (welfareCanReceiveNum > 0) {
            ZZRouter.INSTANCE.build("/zzfamily/MainWatchFragments").withSubFragment("/welfare/WelfareCenter").navigate();
            return;
        }
        Response_userPage userPage1 = GlobalUtils.Companion.getInstance().getUserPage();
        // Comparing with true makes a null gift-box flag count as false.
        if (Intrinsics.areEqual(userPage1 != null ? userPage1.getCanReceiveGiftBox() : null, true)) {
            ZZRouter.INSTANCE.build("/zzfamily/MainWatchFragments").withSubFragment("/main/FriendPhotos").navigate();
            return;
        }
        Response_userPage.VipInfoBean vipInfo = GlobalUtils.Companion.getInstance().getVipInfo();
        boolean isVip = vipInfo != null ? vipInfo.isVip() : false;
        if (isVip) {
            Response_userPage.VipInfoBean vipInfo1 = GlobalUtils.Companion.getInstance().getVipInfo();
            boolean canReceiveAward = vipInfo1 != null ? vipInfo1.canReceiveAward() : false;
            Response_userPage.VipInfoBean vipInfo2 = canReceiveAward ? GlobalUtils.Companion.getInstance().getVipInfo() : null;
            // A member with no award left to claim only gets a hint
            if (vipInfo2 == null || vipInfo2.hasReceivedAward()) {
                String sb = "小朋友需要的" +
                        FamilyAppStrings.INSTANCE.getCurrencyName() +
                        "不够，每天认真做任务就可以获得很多" +
                        FamilyAppStrings.INSTANCE.getCurrencyName() +
                        "了嗷~";
                ToastHelper.INSTANCE.show(sb);
                return;
            }
        }
        TrackParams.TrackParamsBuilder builder = new TrackParams.TrackParamsBuilder();
        builder.setPage("design_studio_homepage");
        openShop("zzxy_member", builder, null);
    }

    /**
     * Uses currencyType from setData; before setData runs, it asks WalletManager for the empty
     * type.
     */
    public final void refreshNum() {
        float num = WalletManager.getInstance().getAmount(currencyType);
        setNum(num);
    }

    /**
     * Null data shows 0 and the placeholder icon, and a later tap goes to handleType(null), which
     * does nothing.
     */
    public final void setData(final CurrencyInfo data) {
        float num = data != null ? data.getNum() : 0f;
        setNum(num);
        String image = data != null ? data.getImage() : null;
        ImageRequest requestCreator = ImageLoader.with(getContext()).load(image);
        requestCreator.placeholder(R.drawable.img_3he1_shejifang_zhanwei);
        requestCreator.into((ImageView) _$_findCachedViewById(ViewIdResources.ivIcon));
        // A tap must pass ClickGuard and the rapid-click check first; an empty or missing jump URI
        // falls back to handleType.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ClickGuard.onClick(v)) return;
                if (ClickDebouncer.isRapidClick()) return;
                CharSequence jumpUri = data != null ? data.getJumpUri() : null;
                if ((jumpUri != null ? jumpUri.length() : 0) == 0) {
                    MoneyView thisRef = MoneyView.this;
                    String type = data != null ? data.getType() : null;
                    thisRef.handleType(type);
                } else {
                    Router router = Router.INSTANCE;
                    Context context = MoneyView.this.getContext();
                    router.routeForServer(context, data != null ? data.getJumpUri() : null);
                }
            }
        });
        currencyType = data != null ? data.getType() : null;
    }

    /**
     * Amounts above 9999 show in units of 10,000 with one decimal and the 万 suffix, with trailing
     * zeros and the point removed. For example, 12345 becomes "1.2万" and 20000 goes "2.0" to "2万".
     * Smaller amounts use the default NumberFormat without grouping, so 1234 shows as "1234".
     */
    public final void setNum(float num) {
        String str;
        if (num > 9999) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format("%.1f", Arrays.copyOf(new Object[]{(num / 10000.0f)}, 1));
            str = format;
            // Trimming zeros stops at the point, so zeros in the integer part stay: 100000 formats
            // as "10.0", then "10.", then "10".
            String trimEnd = StringsKt.trimEnd(str, new char[]{'0'});
            String trimEnd2 = StringsKt.trimEnd(trimEnd, new char[]{'.'});
            str = trimEnd2 + "万";
        } else {
            NumberFormat format = NumberFormat.getInstance();
            format.setGroupingUsed(false);
            String format2 = format.format(num);
            str = format2;
        }
        TextView tvNum = (TextView) _$_findCachedViewById(ViewIdResources.tvNum);
        tvNum.setText(str);
    }
}
