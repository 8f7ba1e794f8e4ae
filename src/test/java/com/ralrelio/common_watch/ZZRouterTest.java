package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.login.PhoneLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A route from zzfamily's welcome screen: once a screen of the app is in front, ZZRouter opens its activity.
 * ARouter keeps the Application that first starts it, and Robolectric shares a sandbox between test classes
 * with one configuration; instrumenting ARouter gives this test a sandbox of its own, so that zzfamily starts
 * ARouter, as in its own process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class, instrumentedPackages = "com.alibaba.android.arouter")
public class ZZRouterTest {

    @Test
    public void routeOpensItsActivityWhenTheAppIsInFront() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        com.ralrelio.start.AppStart.startProviders(app);
        App.Companion.getInstance().initApplication(); // the user accepted the agreement
        Robolectric.buildActivity(Activity.class).setup();
        ZZRouter.INSTANCE.build("/zzfamily/PhoneLoginActivity").navigate();
        // ARouter runs its interceptors on its own thread, then starts the activity on the main one
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
