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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.view.photo.PhotoTipListAdapter;
import com.ralrelio.zzfamily.ui.newHomepage.castle.PersonalHomepageHeader;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import razerdp.widget.QuickPopup;

import standin.StandInServer;
import unnamed.GlobalUtils;
import unnamed.NotifyHub;
import unnamed.WatchEnvironment;

/**
 * xiaodupi's social screens from the home: the friends list and a friend's homepage, a new nickname
 * and a post, both spoken (the speech service's answer arrives as its push) and checked for
 * forbidden words by the server; on a friend's homepage a postcard sent, a photo tipped and replied
 * to, a friend starred. The watch is the seed's 豆豆; its friend 乐乐 has a watch of its own.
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
        WatchEnvironment.INSTANCE.resetSession(); // a new process: the watch's account is read again
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-social-watch");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launch();
    }

    @After
    public void forgetTheWatch() {
        WatchEnvironment.INSTANCE.resetSession(); // the next start reads its own watch
    }

    private void launch() {
        start = new AppStart("com.ralrelio.xiaodupi").launch();
        if (start.shows("阅读并同意")) {
            start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        }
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

    /**
     * A friend's row opens their page (the family app's friend page, as the list leads there while
     * the bridge answers not logged in); its 更多 offers 设置特别好友, which stars them for the watch's user: the list shows the star after a restart.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aFriendsRowOpensTheirPageWhereTheyAreStarred() {
        // libGDX's files, as its Android backend sets them on a device (the page's avatar scene reads them)
        com.badlogic.gdx.Gdx.files = new com.badlogic.gdx.backends.android.DefaultAndroidFiles(
                RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), true);
        start.tapId("ib_friend_list").settle(Duration.ofSeconds(2)).tap("小明").tapId("sbAction"); // 更多
        QuickPopup pop = ((PersonalHomepageHeader) start.top().findViewById(id("header"))).getFriendActionPop();
        assertTrue(start.describe(), pop.isShowing());
        SoundButton follow = pop.findViewById(id("sbFollow"));
        assertTrue(start.describe(), follow.isShown());
        assertEquals("设置特别好友", follow.getSBText().toString());
        follow.performClick();
        start.settle(Duration.ofSeconds(2));
        assertTrue(me().getAsJsonArray("star_friends").contains(user(10001).get("uid")));
        assertEquals("取消特别好友", follow.getSBText().toString());
        relaunchAs("xdp-social-watch"); // the app started again: the friends list shows the star on the row
        start.tapId("ib_friend_list").settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), starShown(start.top().getWindow().getDecorView(), "小明"));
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

    /** Leaving the post screen while it waits for the last words closes it without a crash. */
    @Test
    public void leavingWhileThePostWaitsForWordsDoesNotCrash() throws InterruptedException {
        open("/post/Post");
        android.app.Activity post = start.top();
        View record = post.findViewById(id("vRecord"));
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        start.settle(Duration.ofMillis(200));
        NotifyHub.getInstance().dispatch("Notify.SpeechRecognition",
                "{\"id\":\"\",\"message\":\"你好\",\"index\":0}");
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            start.settle(Duration.ofMillis(100));
        }
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)); // the wait for the last words begins
        post.finish();
        start.settle(Duration.ofSeconds(3));
        assertTrue(post.isDestroyed());
    }

    /** A postcard given on a friend's homepage (the card, two confirmations) is in the friend's message centre. */
    @Test
    public void postcardSentShowsInTheFriendsMessageCentre() {
        String sender = nicknameOnServer();
        open("/friend/PersonalHomePage&uid_long=21002");
        start.tapId("ivSwitchBtn").tap("确定");
        confirm();
        confirm();
        assertEquals(1, user(21002).getAsJsonObject("post_cards").get("pc1").getAsInt());
        relaunchAs("xdp-i21-b");
        open("/main/postcard/MsgCenter");
        assertTrue(start.describe(), start.shows("给你寄来一张长城穿越卡") && start.shows(sender));
    }

    /** The coin under a friend's photo: the tip's gold goes from the tipper to the poster, who lists the tipper. */
    @Test
    public void tipMovesCoinsAndListsTheTipper() {
        int tip = StandInServer.get().state.seed.getAsJsonObject("xdp").get("tip_gold").getAsInt();
        int mine = gold(me());
        int theirs = gold(user(10002));
        open("/friend/PersonalHomePage&uid_long=10002");
        start.tapId("lavCoin");
        assertEquals(mine - tip, gold(me()));
        assertEquals(theirs + tip, gold(user(10002)));
        open("/photo/PhotoTipList&photo_id=10002-1&gold_num=" + tip);
        PhotoTipListAdapter tips = (PhotoTipListAdapter) list(id("rvPersonList")).getAdapter();
        assertEquals(GlobalUtils.Companion.getInstance().getUserId(), tips.getData().get(0).getUserInfo().getUid());
    }

    /** A page of tips that fails to come ends the list with the retry, not with endless loading. */
    @Test
    @Config(qualifiers = "h200dp") // the first page fills the screen
    public void aTipPageThatFailsOffersARetry() {
        // eleven tips, two pages, on a photo withdrawn once the first page has come
        JsonObject photo = new JsonObject();
        photo.addProperty("id", "10002-tips");
        JsonArray tips = new JsonArray();
        for (int i = 0; i < 11; i++) {
            JsonObject tip = new JsonObject();
            tip.add("uid", me().get("uid"));
            tip.addProperty("gold", 1);
            tips.add(tip);
        }
        photo.add("tips", tips);
        JsonArray photos = user(10002).getAsJsonArray("photos");
        synchronized (StandInServer.get().state) {
            photos.add(photo);
        }
        open("/photo/PhotoTipList&photo_id=10002-tips&gold_num=11");
        synchronized (StandInServer.get().state) {
            photos.remove(photo);
        }
        RecyclerView list = list(id("rvPersonList"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.shows("load more failed"));
    }

    /** 乐乐 has fewer coins than a tip: the server's refusal is shown and no coin moves. */
    @Test
    public void tipWithTooFewCoinsIsRefused() {
        relaunchAs("xdp-i21-b");
        int coins = gold(me());
        open("/friend/PersonalHomePage&uid_long=10002");
        start.tapId("lavCoin");
        assertEquals("金币不够啦", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, gold(me()));
    }

    /** A spoken reply to a friend's photo is kept and shows under the photo when the page opens again. */
    @Test
    @Config(qualifiers = "h1600dp") // the photo with its comments on one screen
    public void replyIsReadBack() throws InterruptedException {
        open("/friend/PersonalHomePage&uid_long=21002");
        start.tapId("viewCommentArea");
        speak("画得真好");
        open("/friend/FamilyList");
        open("/friend/PersonalHomePage&uid_long=21002");
        assertTrue(start.describe(), start.shows(nicknameOnServer() + ":  画得真好"));
    }

    /** The app started again on another watch (a new process: the account is read again). */
    private void relaunchAs(String watch) {
        for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
            c.get().finish();
        }
        start.settle(Duration.ofSeconds(1));
        WatchEnvironment.INSTANCE.resetSession();
        ShadowSystemProperties.override("ro.boot.bindnumber", watch);
        launch();
    }

    /** Scrolls the confirmation on top to its end and taps its confirm button there. */
    private void confirm() {
        List<View> windows = start.windows();
        View dialog = windows.get(windows.size() - 1);
        RecyclerView content = (RecyclerView) shown(dialog, id("rvContent"));
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofSeconds(1));
        shown(dialog, id("cbConfirm")).performClick();
        start.settle(Duration.ofSeconds(2));
    }

    /** The list with this id on the screen. */
    private RecyclerView list(int id) {
        return (RecyclerView) shown(start.top().getWindow().getDecorView(), id);
    }

    /** Whether a shown name under {@code v} reads {@code name} with its star icon shown. */
    private static boolean starShown(View v, String name) {
        if (v instanceof com.ralrelio.common_watch.view.UserNameView && v.isShown()) {
            TextView text = v.findViewById(id("tvUsername"));
            return name.contentEquals(text.getText()) && v.findViewById(id("ivIcon")).isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (starShown(((ViewGroup) v).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown view with this id under {@code v}. */
    private static View shown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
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

    private static JsonObject user(long uid) {
        return StandInServer.get().state.users.get(uid);
    }

    private static int gold(JsonObject user) {
        return user.get("gold").getAsInt();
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
