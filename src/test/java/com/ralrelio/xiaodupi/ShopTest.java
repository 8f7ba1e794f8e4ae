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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.main.homepage.ChangeClothFragment;
import com.ralrelio.xiaodupi.main.homepage.MainFragment;
import com.ralrelio.xiaodupi.main.vip.VipActivity;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** xiaodupi's dressing up (换装 on the home) and shop (小铺 in the menu), from the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class ShopTest {

    private AppStart start;

    @Before
    public void home() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        RouteTables.init(RuntimeEnvironment.getApplication());
        standin.StandInServer.start();
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-shop-watch");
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
     * A member's VIP page (membership is paid, so the test pays): the league's award is taken once
     * a month; opened again, the page offers it no more.
     */
    @Test
    public void memberAwardComesOnce() {
        JsonObject me = standin.StandInServer.get().state.users.get(unnamed.GlobalUtils.Companion.getInstance().getUserId());
        me.addProperty("is_vip", 1);
        int gold = me.get("gold").getAsInt();
        int award = standin.StandInServer.get().state.seed.getAsJsonObject("xdp")
                .getAsJsonObject("member_award").get("num").getAsInt();
        start.tap("首页").tap("换装").settle(Duration.ofSeconds(3)).tap("确定").settle(Duration.ofSeconds(3));
        start.tap("VIP").settle(Duration.ofSeconds(3)).tap("领取").tap("收下");
        assertEquals(gold + award, me.get("gold").getAsInt());
        start.top().onBackPressed();
        start.settle(Duration.ofSeconds(2)).tap("VIP").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.shows("VIP联盟"));
        assertFalse(start.describe(), start.shows("领取"));
        assertEquals(gold + award, me.get("gold").getAsInt());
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

    /** The page on top of xiaodupi's home navigation. */
    private Fragment page() {
        List<Fragment> pages = ((FragmentActivity) start.top()).getSupportFragmentManager()
                .findFragmentById(R.id.hostFragment).getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    /** What the stand-in server keeps under {@code field} for this watch's user. */
    private String savedBy(String field) {
        for (JsonObject user : standin.StandInServer.get().state.users.values()) {
            if (user.has(field)) {
                return user.get(field).getAsString();
            }
        }
        return "";
    }
}
