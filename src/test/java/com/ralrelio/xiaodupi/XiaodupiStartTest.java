/*
 * Robolectric tests start xiaodupi through AppStart and drive its first screens: the consent
 * dialog, the home, and a deep link. The @Before method prepares each test as a new process of the
 * app on a connected Wi-Fi watch. Each test then launches the app itself. Some tests change static
 * settings on MainActivity and WatchEnvironment, and they must put those settings back, because
 * static state outlives a single test.
 */
package com.ralrelio.xiaodupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.MainActivity;
import com.ralrelio.xiaodupi.main.ZZApplication;

import java.time.Duration;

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

import unnamed.WatchEnvironment;

/** xiaodupi's start on a watch bound to an account, on Wi-Fi: the consent, the home, a deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class XiaodupiStartTest {

    @Before
    public void watch() {
        // ARouter keeps the Application of the JVM's first test; a new process of the app starts it with its own
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        // The route tables are set up again against this test's Application, because Robolectric
        // gives each test a fresh Application.
        RouteTables.init(RuntimeEnvironment.getApplication());
        standin.StandInServer.start();
        // The bind number system property names the watch the app reads at start.
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-test-watch");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected Wi-Fi network, so the app finds itself online from its
        // first screen.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void consentLeadsToTheHome() {
        AppStart start = new AppStart("com.ralrelio.xiaodupi").launch();
        start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        // After consent, the top activity is exactly MainActivity and not a splash screen or a
        // subclass.
        assertEquals(MainActivity.class, start.top().getClass());
        assertTrue(start.describe(), start.shows("换装") && start.shows("首页"));
    }

    /** The consent is kept per user: asked at the first start, once more for the user the login named, then no more. */
    @Test
    public void consentIsKeptForTheNextStart() {
        new AppStart("com.ralrelio.xiaodupi").launch().tap("阅读并同意").settle(Duration.ofSeconds(3));
        new AppStart("com.ralrelio.xiaodupi").launch().tap("阅读并同意").settle(Duration.ofSeconds(3));
        // This third start comes after two consents, so the dialog is expected to be gone.
        AppStart again = new AppStart("com.ralrelio.xiaodupi").launch();
        assertFalse(again.describe(), again.shows("阅读并同意"));
    }

    @Test
    public void aWatchOfTheEmptyChannelLogsIn() {
        // a watch of the empty channel, started afresh: its gates have not passed, it has not logged in
        WatchEnvironment.setChannelCode("");
        // Debug mode is off and the login state is cleared, so the start has to go through its
        // real login path for this channel.
        WatchEnvironment.INSTANCE.setDebugMode(false);
        MainActivity.setLoginState(false);
        try {
            AppStart start = new AppStart("com.ralrelio.xiaodupi").launch();
            start.tap("阅读并同意").settle(Duration.ofSeconds(3));
            assertTrue(start.describe(), MainActivity.isLoggedIn());
        } finally {
            // The channel is put back in the finally block even if the assertion fails, so later
            // tests do not inherit the empty channel.
            WatchEnvironment.setChannelCode("bbk");
        }
    }

    @Test
    public void refusedConsentEndsTheApp() {
        AppStart start = new AppStart("com.ralrelio.xiaodupi").launch();
        start.tap("取消");
        // Refusing consent finishes the app's activities, so no activity is left on top.
        assertNull(start.describe(), start.top());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        AppStart start = new AppStart("com.ralrelio.xiaodupi").launch();
        Activity home = start.tap("阅读并同意").settle(Duration.ofSeconds(3)).top();
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=/main/Main")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3));
        // The link must open a new MainActivity instance, not merely bring the existing home to
        // the front.
        assertTrue(start.describe(), start.top() instanceof MainActivity && start.top() != home);
    }
}
