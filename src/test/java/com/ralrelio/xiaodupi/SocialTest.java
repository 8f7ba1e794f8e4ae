package com.ralrelio.xiaodupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.start.AppStart;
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

import standin.StandInServer;
import unnamed.GlobalUtils;
import unnamed.NotifyHub;

/**
 * xiaodupi's social screens from the home: the friends list and a friend's homepage, a new nickname
 * and a post, both spoken (the speech service's answer arrives as its push) and checked for
 * forbidden words by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class SocialTest {

    private AppStart start;

    @Before
    public void home() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        RouteTables.init(RuntimeEnvironment.getApplication());
        StandInServer.start();
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-social-watch");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start = new AppStart("com.ralrelio.xiaodupi").launch();
        start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        if (start.shows("男孩")) {
            start.tap("男孩").settle(Duration.ofSeconds(2));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp") // the whole list on one screen
    public void friendsListLeadsToAFriendsHomepage() {
        start.tapId("ib_friend_list").settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.shows("小明") && start.shows("小红"));
        open("/friend/PersonalHomePage&uid_long=10002");
        assertTrue(start.describe(), start.shows("小红"));
    }

    @Test
    public void spokenNicknameIsSavedUnlessForbidden() throws InterruptedException {
        open("/post/ChangeName&nickname_max_len_int=6");
        speak("笨蛋");
        assertNotEquals("笨蛋", nicknameOnServer());
        open("/post/ChangeName&nickname_max_len_int=6");
        speak("小刚");
        assertEquals("小刚", nicknameOnServer());
        assertEquals("小刚", GlobalUtils.Companion.getInstance().getUser().getNickname());
    }

    @Test
    public void spokenPostIsReadBack() throws InterruptedException {
        open("/post/Post");
        speak("今天天气真好");
        JsonObject user = me();
        assertEquals("今天天气真好", user.getAsJsonArray("photos").get(0).getAsJsonObject()
                .getAsJsonObject("omnipotent").get("text").getAsString());
    }

    /** Opens a route as a server link or a push would. */
    private void open(String route) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zzxueyuan://CommonJump?route_path=" + route)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        start.settle(Duration.ofSeconds(3));
    }

    /**
     * Holds the record button for two and a half seconds (the recorder counts on the real clock)
     * while the speech service recognises {@code words}, lets go, and confirms the text shown.
     */
    private void speak(String words) throws InterruptedException {
        View record = start.top().findViewById(id("vRecord"));
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        start.settle(Duration.ofMillis(200));
        NotifyHub.getInstance().dispatch("Notify.SpeechRecognition",
                "{\"id\":\"\",\"message\":\"" + words + "\",\"index\":0}");
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            start.settle(Duration.ofMillis(100));
        }
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        start.settle(Duration.ofSeconds(2));
        start.tapId("sbConfirm").settle(Duration.ofSeconds(4));
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static JsonObject me() {
        long uid = GlobalUtils.Companion.getInstance().getUserId();
        return StandInServer.get().state.users.get(uid);
    }

    private static String nicknameOnServer() {
        return me().get("nickname").getAsString();
    }
}
