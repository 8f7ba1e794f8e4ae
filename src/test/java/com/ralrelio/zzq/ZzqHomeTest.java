/*
 * Drives the app from a cold launch to its home screen and checks what the home leads to. Most
 * tests start from home(), which readies the server, reports a connected Wi-Fi network, fixes the
 * watch's bind number, launches, gives consent and dismisses the opening notices. Later steps
 * reach the open page through page(), which reads the navigator's fragment list, or through links
 * given to UrlActivity. Time moves only where a test settles or idles the main looper.
 */
package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActivityKt;

import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.main.BattleGradeFragment;
import com.ralrelio.zzq.main.MainActivity;
import com.ralrelio.zzq.main.PKShopFragment;
import com.ralrelio.zzq.main.UrlActivity;
import com.ralrelio.zzq.main.vip.VipActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import unnamed.GlobalUtils;
import unnamed.KeyValueStore;
import unnamed.ServerTimeUtils;
import unnamed.ViewIds;

/** zzq's home screen as the app reaches it: consent, login and init against the stand-in server, and what leads off it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqHomeTest {

    /** A watch on Wi-Fi agrees to the privacy notice and takes what the home screen opens with, up to its menu. */
    private static AppStart home() {
        // The server is started first so that the login and init calls made at launch find it.
        standin.StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Without an active connected network the app takes its offline path, which the no-network
        // test exercises by setting null instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The bind number is the identity the app reads for this watch, so the server's user
        // follows from it.
        ShadowSystemProperties.override("ro.boot.bindnumber", "watch-10002");
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        // Three seconds give the login and init calls after consent time to answer before the
        // notices are looked for.
        start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        // Each pass dismisses whichever of the two notices is shown, the first one taking
        // precedence; at most four passes run, so a notice that keeps coming back cannot loop
        // forever.
        for (int i = 0; i < 4 && (start.shows("收下") || start.shows("看看排行")); i++) {
            start.tap(start.shows("收下") ? "收下" : "看看排行");
        }
        return start;
    }

    /**
     * The navigator keeps its fragments in stack order, so the last entry is the page now on top.
     */
    private static Fragment page(Activity main) {
        List<Fragment> pages = ActivityKt.findNavController(main, ViewIds.hostFragment).getNavigatorProvider()
                .getNavigator(ZZNavigator.class).getFragments();
        return pages.get(pages.size() - 1);
    }

    @Test
    public void consentLeadsToHomeLoggedInWithItsMenu() {
        AppStart start = home();
        assertEquals(MainActivity.class, start.top().getClass());
        assertNotNull(GlobalUtils.getInstance().getLoginModel());
        assertTrue(start.describe(), start.shows("PK商店"));
    }

    @Test
    public void withoutNetworkAnOldLibraryChoiceStillLetsTheHomeStart() {
        // Unlike home(), no network info is set, so the app starts as if offline.
        standin.StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        // a question library chosen six minutes ago
        KeyValueStore.put("selectQuestionLibraryTimeMillis", ServerTimeUtils.getServerMillis() - 6 * 60 * 1000L);
        start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        assertEquals(MainActivity.class, start.top().getClass());
        // Reading 0, the default, shows the stored choice time was cleared or reset as the home
        // started.
        assertEquals(0L, (long) KeyValueStore.get("selectQuestionLibraryTimeMillis", 0L));
    }

    @Test
    public void menuOpensThePkShopWithItsQrCode() {
        AppStart start = home();
        start.tap("PK商店");
        Fragment shop = page(start.top());
        assertEquals(PKShopFragment.class, shop.getClass());
        assertNotNull(((ImageView) shop.requireView().findViewById(ViewIds.iv_qr_code)).getDrawable());
    }

    @Test
    public void pastThePlayTimeTheRestNoticeShows() {
        AppStart start = home();
        // The task list is faked with MainActivity on top, so that a check of the running tasks
        // sees the app in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.ralrelio.zzq", MainActivity.class.getName());
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Sixty-one minutes of looper time pass without real waiting, which is past the play time
        // after which the rest notice shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertTrue(start.describe(), start.shows("小朋友休息一下，10分钟以后再来玩吧"));
    }

    @Test
    public void shareResultLinkReturnsToHomeWithItsToast() {
        home();
        openShareResultReturningHome("true");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedShareResultLinkReturnsToHomeWithoutTheSuccessToast() {
        home();
        openShareResultReturningHome("false");
        assertFalse("a failed share is not told as a success", ShadowToast.showedToast("分享成功"));
    }

    /** Opens the share's result link, which closes and returns to the home. */
    private static void openShareResultReturningHome(String isSuccess) {
        // setup() runs the activity through create, start and resume, so its handling of the link
        // is done when get() returns.
        UrlActivity link = Robolectric.buildActivity(UrlActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzq://ShareResult?isSuccess=" + isSuccess))).setup().get();
        assertTrue(link.isFinishing());
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities, so this reads the one the link activity started.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void battleGradeLinkOpensBattleGradeOnHome() {
        AppStart start = home();
        Activity main = start.top();
        // The link carries a ranking type and a province name as query parameters; MainActivity,
        // captured before it, is expected to handle it.
        Robolectric.buildActivity(UrlActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzq://JumpToBattleGrade?type=country&provinceName=广东"))).setup();
        // Two seconds of looper time let the navigation to the grade page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BattleGradeFragment.class, page(main).getClass());
        assertTrue(start.describe(), start.shows("本周战绩"));
    }

    @Test
    public void menuOpensTheLeagueWithTheParentsBindCode() {
        AppStart start = home();
        // The league opens in its own activity, so start.top() changes after the two seconds
        // settle.
        start.tap("联赛").settle(Duration.ofSeconds(2));
        assertEquals(VipActivity.class, start.top().getClass());
        assertTrue(start.describe(), start.shows("PK联赛会员") && start.shows("请爸爸妈妈用微信扫码绑定"));
        // A drawable on the QR view shows the bind code was drawn, not only laid out.
        assertNotNull(((ImageView) start.top().findViewById(ViewIds.iv_qr_code)).getDrawable());
    }
}
