package com.ralrelio.start;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one app as its launcher would and shows where its start chain leads: prints the visible texts and
 * controls, and writes target/start/&lt;app&gt;.png. Run one app with the README's command, e.g.
 * {@code mvn -q test -Dtest=StartRunner#zzq}. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private static void show(String app, AppStart start) throws Exception {
        System.out.println(start.describe());
        File png = start.screenshot(new File("target/start/" + app + ".png"));
        System.out.println("picture: " + png.getPath());
    }

    @Test
    public void xiaodupi() throws Exception {
        show("xiaodupi", new AppStart("com.ralrelio.xiaodupi").launch());
    }

    /**
     * zzfamily on a device with a back camera (so the launcher leads to the login screen with all its
     * logins): accepts the agreement, tries the phone login with the agreement box unticked (the app
     * answers with its message), ticks it, logs in with a phone and the captcha the stand-in server
     * sends (the app shows it in a toast), and ends on the home tabs.
     */
    @Test
    @Config(application = com.ralrelio.zzfamily.ZZTinkerApp.class)
    public void zzfamily() throws Exception {
        standin.StandInServer.start();
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        AppStart start = new AppStart("com.ralrelio.zzfamily").launch();
        System.out.println(start.describe());
        start.tapId("btnConfirm");
        start.tapId("sbPhone");
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        start.tapId("viewAgreementClick");
        start.tapId("sbPhone");
        System.out.println(start.describe());
        start.type("etPhone", "13800000001");
        start.tapId("tvGetCaptcha");
        String captcha = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        System.out.println("captcha toast: " + captcha);
        start.type("etCaptcha", captcha);
        start.tapId("sbConfirm");
        start.settle(java.time.Duration.ofSeconds(5));
        show("zzfamily", start);
    }

    @Test
    public void zzq() throws Exception {
        show("zzq", new AppStart("com.ralrelio.zzq").launch());
    }
}
