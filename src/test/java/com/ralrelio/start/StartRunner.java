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

    /**
     * xiaodupi on a watch on Wi-Fi, bound to an account (the system property the watch sets): agrees
     * to the privacy notice, picks the avatar's gender the home screen asks for on first use, closes
     * the navigation menu with its home entry and shows the home screen.
     */
    @Test
    @Config(application = com.ralrelio.xiaodupi.main.ZZApplication.class)
    public void xiaodupi() throws Exception {
        standin.StandInServer.start();
        org.robolectric.shadows.ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-watch-1");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED));
        AppStart start = new AppStart("com.ralrelio.xiaodupi").launch();
        System.out.println(start.describe());
        start.tap("阅读并同意");
        start.settle(java.time.Duration.ofSeconds(5));
        System.out.println(start.describe());
        start.tap("男孩");
        start.settle(java.time.Duration.ofSeconds(3));
        System.out.println(start.describe());
        start.tap("首页");
        show("xiaodupi", start);
    }

    /**
     * zzfamily on a device with a back camera (so the launcher leads to the login screen with all its
     * logins): accepts the agreement, tries the phone login with the agreement box unticked (the app
     * answers with its message), ticks it, logs in with a phone and the captcha the stand-in server
     * sends (the app shows it in a toast), takes the day's check-in awards and ends on the home tabs.
     */
    @Test
    @Config(application = com.ralrelio.zzfamily.ZZTinkerApp.class)
    public void zzfamily() throws Exception {
        standin.StandInServer.start();
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        // libGDX's files, as its Android backend sets them on a device (the castle's avatar scene reads them)
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.badlogic.gdx.Gdx.files = new com.badlogic.gdx.backends.android.DefaultAndroidFiles(app.getAssets(), app, true);
        AppStart start = new AppStart("com.ralrelio.zzfamily").launch();
        System.out.println(start.describe());
        start.tapId("btnConfirm");
        start.tapId("sbPhone");
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        start.tapId("viewAgreementClick");
        start.tapId("sbPhone");
        System.out.println(start.describe());
        start.type("etPhone", "13800000001"); // a whole number: the app asks for a captcha at once
        start.settle(java.time.Duration.ofSeconds(1));
        String captcha = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        System.out.println("captcha toast: " + captcha);
        start.type("etCaptcha", captcha);
        start.tapId("sbConfirm");
        start.settle(java.time.Duration.ofSeconds(5));
        System.out.println(start.describe()); // the day's check-in awards over the home
        start.tap("收下");
        start.settle(java.time.Duration.ofSeconds(1));
        show("zzfamily", start);
    }

    /**
     * zzq on a watch on Wi-Fi: agrees to the privacy notice, lets the home screen log in and init
     * against the stand-in server, closes what it opens with (check-in awards, rank notice,
     * navigation menu) and shows the home screen. Then plays on past the login's play time
     * (max_login_time) with the app in front, and shows the rest notice it brings.
     */
    @Test
    @Config(application = com.ralrelio.zzq.main.App.class)
    public void zzq() throws Exception {
        standin.StandInServer.start();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED));
        // the watch's bind number, which zzq sends as its watch id (seeded user 小明)
        org.robolectric.shadows.ShadowSystemProperties.override("ro.boot.bindnumber", "watch-10001");
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        System.out.println(start.describe());
        start.tap("阅读并同意");
        start.settle(java.time.Duration.ofSeconds(5));
        System.out.println(start.describe());
        // takes the check-in awards (收下), taps the rank notice's button, closes the navigation menu (back key)
        for (int i = 0; i < 5 && !AppStart.dialogs().isEmpty(); i++) {
            java.util.List<android.app.Dialog> shown = AppStart.dialogs();
            if (start.shows("收下")) {
                start.tap("收下");
            } else if (start.shows("看看排行")) {
                start.tap("看看排行");
            } else {
                shown.get(shown.size() - 1).onBackPressed();
                start.settle(java.time.Duration.ofSeconds(1));
            }
            System.out.println(start.describe());
        }
        show("zzq", start);

        // the system's task list: the app (package com.ralrelio.zzq on the watch) on top
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName("com.ralrelio.zzq", start.top().getClass().getName());
        task.baseActivity = task.topActivity;
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(
                android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61));
        start.settle(java.time.Duration.ofSeconds(1));
        System.out.println(start.describe());
        show("zzq-rest", start);
    }
}
