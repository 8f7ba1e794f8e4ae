package com.ralrelio.zzfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.ui.MainActivity;
import com.ralrelio.zzfamily.ui.login.LoginNewActivity;
import com.ralrelio.zzfamily.ui.login.PhoneLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.PreferenceStore;

/**
 * zzfamily's first start on a watch with a camera, as the launcher starts it: the login screen asks
 * for the agreement, every login waits for the agreement box, and a phone login with the captcha the
 * server sends opens the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class ZzfamilyStartTest {

    @Before
    public void startServer() {
        standin.StandInServer.start();
    }

    private static AppStart launchApp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        return new AppStart("com.ralrelio.zzfamily").launch();
    }

    @Test
    public void acceptingTheAgreementStoresItOnTheLoginScreen() {
        AppStart start = launchApp();
        assertEquals(LoginNewActivity.class, start.top().getClass());
        assertFalse(PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false));
        start.tapId("btnConfirm");
        assertTrue(PreferenceStore.INSTANCE.get("PreferenceAgreeAgreement", false));
        assertTrue(AppStart.dialogs().isEmpty());
        assertEquals(LoginNewActivity.class, start.top().getClass());
    }

    @Test
    public void anUntickedAgreementBoxStopsTheLogin() {
        AppStart start = launchApp();
        start.tapId("btnConfirm").tapId("sbPhone");
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class, start.top().getClass());
    }

    /** The phone login screen as the login screen's button opens it (ARouter, once a process). */
    @Test
    public void aPhoneLoginWithTheServersCaptchaOpensTheHome() throws InterruptedException {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000002"); // the app asks for a captcha
        String captcha = null;
        for (int i = 0; i < 50 && captcha == null; i++) { // the answers come on the network's thread
            settle();
            captcha = ShadowToast.getTextOfLatestToast();
        }
        ((EditText) login.findViewById(R.id.etCaptcha)).setText(captcha);
        login.findViewById(R.id.sbConfirm).performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The start screen closed within its second (the splash) opens no screen after it. */
    @Test
    public void aStartScreenClosedDuringTheSplashOpensNothing() throws InterruptedException {
        AppStart.startProviders(RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<com.ralrelio.zzfamily.ui.StartActivity> screen =
                Robolectric.buildActivity(com.ralrelio.zzfamily.ui.StartActivity.class).setup();
        for (int i = 0; i < 5; i++) { // the account check ends at once and starts the splash's second
            settle();
        }
        screen.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            settle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
