package com.ralrelio.xiaodupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.common_watch.view.QrCodeView;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.main.homepage.ChangeClothFragment;
import com.ralrelio.xiaodupi.main.homepage.MainFragment;
import com.ralrelio.xiaodupi.main.shop.ShopDetailFragment;
import com.ralrelio.xiaodupi.main.vip.VipActivity;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeResultBean;
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo;
import com.ralrelio.xiaodupi.model.shop.ShopItemModel;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.GlobalUtils;

/** xiaodupi's dressing up (换装 on the home) and shop (小铺 in the menu), from the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class ShopTest {

    private AppStart start;

    @Rule
    public final TestName test = new TestName();

    @Before
    public void home() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        RouteTables.init(RuntimeEnvironment.getApplication());
        standin.StandInServer.start();
        // each test its own watch, so one test's purchases are not in another's wardrobe (the app
        // keeps the watch's id in a static field, which outlives the app from one test to the next)
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-shop-" + test.getMethodName());
        unnamed.WatchEnvironment.INSTANCE.setWatchId("");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start = new AppStart("com.ralrelio.xiaodupi").launch();
        start.tap("阅读并同意").settle(Duration.ofSeconds(5)).tap("男孩").settle(Duration.ofSeconds(3));
    }

    /** 换装: a suit opens, its coat goes on the avatar, 确定 saves the outfit and leads back home. */
    @Test
    public void dressUp() {
        start.tap("首页").tap("换装").settle(Duration.ofSeconds(3));
        Fragment page = page();
        assertTrue(start.describe(), page instanceof ChangeClothFragment);
        SkeletonView avatar = page.requireView().findViewById(R.id.skeletonView);
        start.tap("展开").tapId("cloth_button").settle(Duration.ofSeconds(5));
        assertNotNull(start.describe(), avatar.atta_front_body_cloth.getDrawable());
        start.tap("确定").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), page() instanceof MainFragment);
        assertTrue(savedBy("saved_wardrobe").contains("11"));
    }

    /** 福利中心, opened by its link: the header's two shops and the server's welfare entries. */
    @Test
    public void welfareCentre() {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=/welfare/WelfareCenter")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("神秘商店") && start.shows("每天登录领 10 金币") && start.shows("去领取"));
    }

    /**
     * VIP in the menu (shown once the home has its data, when the menu opens again as the home is
     * back on top): the league page lists the league (its code to join, unpaid) and the account.
     */
    @Test
    public void vipPage() {
        start.tap("首页").tap("换装").settle(Duration.ofSeconds(3)).tap("确定").settle(Duration.ofSeconds(3));
        start.tap("VIP").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof VipActivity);
        assertTrue(start.describe(), start.shows("VIP联盟") && start.shows("切换手表账号"));
    }

    /** The menu's bottom button, while VIP shows in the menu, opens the VIP page as VIP does. */
    @Test
    public void menuBottomButtonOpensVip() {
        start.tap("首页").tap("换装").settle(Duration.ofSeconds(3)).tap("确定").settle(Duration.ofSeconds(3));
        start.tapId("ib_bottom_helper_button").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof VipActivity);
    }

    /** 福利中心's picture entry opens its gift list: the list's words and each gift. */
    @Test
    public void welfareGiftList() {
        open("/welfare/WelfareCenter");
        shown(start.top().getWindow().getDecorView(), R.id.ivBg).performClick();
        start.settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("连续签到领好礼") && start.shows("签到1天 金币")
                && start.shows("签到7天 神秘礼盒"));
    }

    /**
     * A member's VIP page (membership is paid, so the test pays): the league's award, the month's
     * cloth, is taken once a month and put on (换装 lists it, worn); opened again, the page offers it no more.
     */
    @Test
    public void memberAwardComesOnce() {
        JsonObject me = standin.StandInServer.get().state.users.get(unnamed.GlobalUtils.Companion.getInstance().getUserId());
        me.addProperty("is_vip", 1);
        JsonObject cloth = standin.StandInServer.get().state.seed.getAsJsonObject("xdp").getAsJsonObject("member_award")
                .getAsJsonArray("wardrobes").get(0).getAsJsonObject().getAsJsonObject("info");
        String id = cloth.get("wardrobe_id").getAsString();
        start.tap("首页").tap("换装").settle(Duration.ofSeconds(3)).tap("确定").settle(Duration.ofSeconds(3));
        start.tap("VIP").settle(Duration.ofSeconds(3)).tap("领取");
        assertTrue(start.describe(), start.shows(cloth.get("show_name").getAsString()));
        start.tap("收下").settle(Duration.ofSeconds(3));
        assertEquals("新衣服已经穿上啦，去小窝查看吧", ShadowToast.getTextOfLatestToast());
        start.top().onBackPressed();
        start.settle(Duration.ofSeconds(2)).tap("换装").settle(Duration.ofSeconds(3));
        ChangeClothFragment wardrobe = (ChangeClothFragment) page();
        boolean listed = false;
        for (WardrobeResultBean suit : wardrobe.getSuitResults()) {
            listed |= cloth.get("suit_id").getAsString().equals(suit.getSuitId());
        }
        assertTrue(start.describe(), listed && wardrobe.isWardrobeEquipped(id));
        assertTrue(savedBy("saved_wardrobe").contains(id));
        start.tap("确定").settle(Duration.ofSeconds(3)).tap("VIP").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("VIP联盟"));
        assertFalse(start.describe(), start.shows("领取"));
    }

    private void open(String route) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=" + route)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3));
    }

    /** The first shown view with this id under {@code v} that takes a tap. */
    private static View shown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 小铺 opens the store menu's first tab; the arrows go to the next tabs, each with its goods. */
    @Test
    public void theShopListsEachTabsGoods() {
        start.tap("小铺").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows(" 套装 ") && start.shows("100") && start.shows("9999"));
        start.tapId("ivChangeRight").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows(" 杂货铺 ") && start.shows("50"));
    }

    /** A suit bought with gold: the gold goes down, the suit leaves the shop and 换装 lists it. */
    @Test
    public void buyingWithGoldLowersTheGoldAndTheWardrobeHoldsIt() {
        start.tap("小铺").settle(Duration.ofSeconds(3));
        int gold = me().get("gold").getAsInt();
        start.tap("100");
        assertTrue(start.describe(), start.shows("确认消费100只只糖嘛？"));
        confirm();
        assertEquals(gold - 100, me().get("gold").getAsInt());
        ShopDetailFragment shop = (ShopDetailFragment) page();
        TextView shown = shop.requireView().findViewById(R.id.tv_sugar);
        assertEquals(String.valueOf(gold - 100), shown.getText().toString());
        for (unnamed.ShopItem row : shop.getAdapter().getData()) {
            assertTrue(!(row.data instanceof ShopItemModel) || !"101".equals(((ShopItemModel) row.data).getId()));
        }
        shop.onSwipeDismiss(); // the watch's swipe back
        start.settle(Duration.ofSeconds(3)).tap("首页").tap("换装").settle(Duration.ofSeconds(3));
        boolean listed = false;
        for (WardrobeResultBean suit : ((ChangeClothFragment) page()).getSuitResults()) {
            listed |= "2".equals(suit.getSuitId());
        }
        assertTrue(start.describe(), listed);
    }

    /** The grocery's PK gold is exchanged for gold, and can be exchanged again. */
    @Test
    public void theGroceryExchangesGold() {
        start.tap("小铺").settle(Duration.ofSeconds(3)).tapId("ivChangeRight").settle(Duration.ofSeconds(3));
        int gold = me().get("gold").getAsInt();
        int pkGold = me().get("pk_gold_num").getAsInt();
        start.tap("50");
        assertTrue(start.describe(), start.shows("确认用50只只糖换1个PK金币嘛？"));
        confirm();
        assertEquals(gold - 50, me().get("gold").getAsInt());
        assertEquals(pkGold + 1, me().get("pk_gold_num").getAsInt());
        assertTrue(start.describe(), start.shows("50"));
    }

    /** The last exchange a good allows: the gold shown goes down by its price too. */
    @Test
    public void theLastExchangeOfAGoodLowersTheGoldShown() {
        synchronized (standin.StandInServer.get().state) {
            me().addProperty("exchanged_301", 98); // of 99
        }
        start.tap("小铺").settle(Duration.ofSeconds(3)).tapId("ivChangeRight").settle(Duration.ofSeconds(3));
        int gold = me().get("gold").getAsInt();
        start.tap("50");
        confirm();
        assertEquals(gold - 50, me().get("gold").getAsInt());
        TextView shown = ((ShopDetailFragment) page()).requireView().findViewById(R.id.tv_sugar);
        assertEquals(String.valueOf(gold - 50), shown.getText().toString());
    }

    /** A tab's answer without its type leaves the shop as it was. */
    @Test
    public void aTabAnsweredWithoutItsTypeLeavesTheShopAsItWas() {
        start.tap("小铺").settle(Duration.ofSeconds(3));
        new ShopDetailFragment.DataLoadCallback((ShopDetailFragment) page(), false, null).invoke(new ShopDetailDataInfo());
        start.settle(Duration.ofSeconds(1));
        assertTrue(start.describe(), start.shows(" 套装 ") && start.shows("100"));
    }

    /** Too little gold: the shop says how to get more, and confirming buys nothing. */
    @Test
    public void tooLittleGoldIsRefused() {
        start.tap("小铺").settle(Duration.ofSeconds(3));
        int gold = me().get("gold").getAsInt();
        start.tap("9999");
        assertTrue(start.describe(), start.shows("只只糖不够哦，可以充值只只学园红糖会员，每日登陆领签到奖励，或者在转盘中得到哦~ "));
        confirm();
        assertEquals(gold, me().get("gold").getAsInt());
        assertTrue(start.describe(), start.shows("9999"));
    }

    /** The membership (real money): the pay code of the user's order shows, is checked, and stays unpaid. */
    @Test
    public void theMembershipShowsItsPayCodeAndStaysUnpaid() {
        start.tap("小铺").settle(Duration.ofSeconds(3)).tapId("ivChangeLeft").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows(" 只只学园会员 "));
        ShopDetailFragment shop = (ShopDetailFragment) page();
        shop.getRecyclerView().scrollToPosition(shop.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofSeconds(3));
        QrCodeView code = shop.requireView().findViewById(R.id.qcvQrCode);
        String content = (String) code.findViewById(R.id.ivQrCode).getTag();
        JsonObject order = standin.StandInServer.get().state.orders.get(content.substring(content.lastIndexOf('/') + 1));
        assertTrue(content, order != null && !order.get("paid").getAsBoolean());
        assertTrue(shop.isWaitingRecharge());
        assertTrue(GlobalUtils.Companion.getInstance().getVipInfo() == null || !GlobalUtils.Companion.getInstance().getVipInfo().isVip());
        shop.onSwipeDismiss(); // leaving the shop ends the checks
        start.settle(Duration.ofSeconds(1));
    }

    /** Taps the confirm button at the end of the dialog on top. */
    private void confirm() {
        List<View> roots = start.windows();
        androidx.recyclerview.widget.RecyclerView content = roots.get(roots.size() - 1).findViewById(R.id.rvContent);
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofMillis(500));
        List<View> buttons = new java.util.ArrayList<>();
        collect(roots.get(roots.size() - 1), R.id.cbConfirm, buttons);
        buttons.get(0).performClick();
        start.settle(Duration.ofSeconds(3));
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The page on top of xiaodupi's home navigation. */
    private Fragment page() {
        List<Fragment> pages = ((FragmentActivity) start.top()).getSupportFragmentManager()
                .findFragmentById(R.id.hostFragment).getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    /** This watch's user as the stand-in server keeps it. */
    private static JsonObject me() {
        return standin.StandInServer.get().state.users.get(GlobalUtils.Companion.getInstance().getUserId());
    }

    /** What the stand-in server keeps under {@code field} for this watch's user. */
    private String savedBy(String field) {
        return me().has(field) ? me().get(field).getAsString() : "";
    }
}
