package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.main.MainActivity;
import com.ralrelio.zzq.main.SplashActivity;
import com.ralrelio.zzq.main.UrlActivity;
import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.event.AccountQuitEvent;
import com.ralrelio.zzq.model.share.ShareItem;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppContextProvider;
import unnamed.AppDelegate;
import unnamed.EnvHolder;
import unnamed.GlobalUtils;
import unnamed.KeyValueStore;
import unnamed.MusicPlayerManager;
import unnamed.PkGoldItemManager;
import unnamed.ZzqEnvironment;

/**
 * zzq's start as the launcher starts it, against the stand-in server: process start, privacy
 * consent, the home screen's login, and the guards on the way (consent refused, 4G refused, the
 * play-time lockout, a kicked-out account); deep links, sounds and the gold count's rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqStartTest {

    @BeforeClass
    public static void server() {
        standin.StandInServer.start();
    }

    @Before
    public void kit() {
        AppContextProvider.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static AppStart startPastConsent() {
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        start.tap("阅读并同意");
        return start.settle(Duration.ofSeconds(5));
    }

    @Test
    public void processStartSetsUpTheApp() {
        assertNotNull(App.appContext);
        assertTrue(EnvHolder.currentEnv() instanceof ZzqEnvironment);
    }

    @Test
    public void consentLeadsToTheHomeScreenLoggedIn() {
        network(ConnectivityManager.TYPE_WIFI);
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        assertTrue(start.top() instanceof SplashActivity);
        assertTrue(start.shows("阅读并同意"));
        start.tap("阅读并同意").settle(Duration.ofSeconds(5));
        assertTrue(start.top() instanceof MainActivity);
        assertNotNull(GlobalUtils.getInstance().getLoginModel());
        assertFalse(AppDelegate.INSTANCE.isInBackground());
        // the navigation menu opens over the home screen
        assertTrue(start.shows("对战榜"));
    }

    @Test
    public void consentRefusedEndsTheApp() {
        network(ConnectivityManager.TYPE_WIFI);
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        start.tapId("ib_cancel");
        assertNull(start.top());
    }

    @Test
    public void mobileDataNeedsConsentAndRefusalEndsTheApp() {
        network(ConnectivityManager.TYPE_MOBILE);
        AppStart start = startPastConsent();
        assertTrue(start.shows(RuntimeEnvironment.getApplication().getString(R.string.notice_4g_confirm)));
        start.tapId("ib_cancel");
        assertNull(start.top());
        assertEquals(0, (int) KeyValueStore.get("PreferenceCanPlayOn4G", 0));
    }

    @Test
    public void restAfterThePlayTimeLocksTheNextStart() {
        network(ConnectivityManager.TYPE_WIFI);
        // what the rest notice stored when the last session's play time was up: ten minutes' rest
        KeyValueStore.put("PreferenceUserTime", 600);
        KeyValueStore.put("PreferenceMinLoginFinishLocalTime", System.currentTimeMillis());
        AppStart start = startPastConsent();
        assertTrue(start.shows("小朋友休息一下，10以后再来玩吧"));
        start.settle(Duration.ofSeconds(7));
        assertFalse(start.top() instanceof MainActivity);
    }

    @Test
    public void kickedOutAccountEndsTheHome() {
        network(ConnectivityManager.TYPE_WIFI);
        AppStart start = startPastConsent();
        EventBus.getDefault().post(new AccountQuitEvent(99));
        start.settle(Duration.ofSeconds(1));
        assertTrue(start.shows("当前账号已在其它手表登录，小朋友可以在该手表上登录其它账号哦~"));
        assertEquals(0L, (long) KeyValueStore.get("PreferenceUserID", -1L));
        start.tapId("ib_confirm");
        assertFalse(start.top() instanceof MainActivity);
    }

    @Test
    public void battleGradeLinkWithoutTheHomeGoesThroughTheLauncher() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzq://JumpToBattleGrade?type=country&provinceName=%E5%8C%97%E4%BA%AC"));
        UrlActivity activity = Robolectric.buildActivity(UrlActivity.class, link).setup().get();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        ShareItem item = next.getParcelableExtra("extraShareItem");
        assertNotNull(item);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSoundPlaysTheRawResourceOfItsId() {
        Application app = RuntimeEnvironment.getApplication();
        ApiProvider.INSTANCE.soundApi().awardSound().play();
        int raw = app.getResources().getIdentifier("user_add_hp", "raw", app.getPackageName());
        assertTrue(raw != 0);
        assertTrue(MusicPlayerManager.getInstance().playersByKey.containsKey(raw));
    }

    @Test
    public void goldIsSpentDownToZeroOnly() {
        PkGoldItemManager gold = PkGoldItemManager.getInstance();
        gold.setPkGold(1);
        gold.spendPkGold(1);
        gold.spendPkGold(1);
        assertEquals(0, gold.getPkGold());
        gold.addPkGold(1);
        assertEquals(1, gold.getPkGold());
    }
}
