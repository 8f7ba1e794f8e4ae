package com.ralrelio.zzfamily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.xiaodupi.main.levelUp.LevelUpActivity;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.ui.friend.AddFriendActivity;
import com.ralrelio.zzfamily.ui.friend.NewFriendsActivity;
import com.ralrelio.zzfamily.ui.login.PhoneLoginActivity;
import com.ralrelio.zzfamily.ui.newHomepage.HomepageTabView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.FamilyAppCache;

/**
 * zzfamily's friends, photo list, parent check, binding, web pages, level-up award and conversation
 * list, each from the family app's start on users the stand-in server seeds (standin/family.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class FamilyTest {

    /** The home after a phone login, the day's check-in awards taken. */
    private static AppStart home(String phone) {
        AppStart start = HomeTest.loggedInHome(phone);
        for (int i = 0; i < 10 && start.shows("收下"); i++) {
            start.tap("收下");
        }
        return start;
    }

    /** Taps the home's tab at {@code index} (0 study, 1 memory, 2 castle). */
    private static void tab(AppStart start, int index) {
        java.util.List<View> tabs = new java.util.ArrayList<>();
        for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
            if (c.get() instanceof MainActivity && !c.get().isFinishing()) {
                collect(c.get().getWindow().getDecorView(), tabs);
            }
        }
        tabs.get(index).performClick();
        start.settle(Duration.ofSeconds(2));
    }

    private static void collect(View v, java.util.List<View> tabs) {
        if (v instanceof HomepageTabView) {
            tabs.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), tabs);
            }
        }
    }

    /** The castle header's 好友: the friends list the family shows. */
    private static boolean friendsListShows(AppStart start, String name) {
        tab(start, 2);
        start.tapId("sbFriend").settle(Duration.ofSeconds(2));
        return start.shows(name);
    }

    /**
     * 阿杰 finds 阿美 by her phone under the study tab's 加好友 and applies; 阿美 sees the application
     * among her new friends and accepts it; then each is in the other's friends list.
     */
    @Test
    @Config(qualifiers = "h2000dp") // the add-friend screen's search result under all its views
    public void anAcceptedApplicationMakesFriends() {
        AppStart start = home("13800000011");
        assertFalse(friendsListShows(start, "阿美"));
        start = home("13800000011");
        start.tapId("btnAddFriend");
        assertTrue(start.describe(), start.top() instanceof AddFriendActivity);
        start.type("etInput", "13800000012");
        ((EditText) start.top().findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.shows("阿美"));
        start.tapId("cbRight");

        start = home("13800000012");
        start.tapId("btnAddFriend").tapId("btnNewFriend");
        assertTrue(start.describe(), start.top() instanceof NewFriendsActivity);
        assertTrue(start.describe(), start.shows("阿杰"));
        start.tapId("cbRight");
        assertTrue(friendsListShows(home("13800000012"), "阿杰"));
        assertTrue(friendsListShows(home("13800000011"), "阿美"));
    }

    /** 阿杰's castle header 照片 opens his photo list, which shows his post. */
    @Test
    public void thePhotoListShowsTheUsersPost() {
        AppStart start = home("13800000011");
        tab(start, 2);
        start.tapId("sbPhoto").settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.top() instanceof com.ralrelio.zzfamily.ui.photo.PhotoListActivity);
        assertTrue(start.describe(), start.shows("我学会骑自行车啦"));
    }

    /** The photo list's route opened without a uid shows the list, with no post button. */
    @Test
    public void thePhotoListOpensWithoutAUid() {
        AppStart start = home("13800000011");
        com.ralrelio.common_watch.utils.zzrouter.ZZRouter.INSTANCE.build("/zzfamily/photoList").navigate();
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.top() instanceof com.ralrelio.zzfamily.ui.photo.PhotoListActivity);
        assertEquals(View.GONE, start.top().findViewById(R.id.sbPost).getVisibility());
    }

    /** Settings' 账号管理 opens the in-app web page of account management, which the server serves. */
    @Test
    public void accountManagementShowsItsPage() throws java.io.IOException {
        AppStart start = home("13800000012");
        tab(start, 2);
        start.tapId("clUserInfo");
        androidx.recyclerview.widget.RecyclerView rows = start.top().findViewById(R.id.rvSettings);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofMillis(300));
        start.tapId("tvAccountManage");
        assertTrue(start.describe(), start.top() instanceof com.ralrelio.zzfamily.ui.setting.WebActivity);
        com.ralrelio.zzfamily.ui.setting.WebActivity web = (com.ralrelio.zzfamily.ui.setting.WebActivity) start.top();
        assertTrue(web.getWebView().isShown());
        String url = web.getWebView().getUrl();
        assertTrue(url, url.endsWith("familyWeb/accountManage"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>账号管理</title>"));
        }
    }

    /** The in-app web page's bridge answers the app's own page (the user's id), and not a page of another host it goes on to. */
    @Test
    public void theWebBridgeAnswersTheAppsOwnPagesAlone() {
        AppStart start = home("13800000012");
        String own = unnamed.EnvHolder.currentEnv().getBaseUrl() + "familyWeb/accountManage";
        com.ralrelio.common_watch.utils.zzrouter.ZZRouter.INSTANCE.build("/zzfamily/web").withString("url", own).navigate();
        start.settle(Duration.ofSeconds(1));
        com.ralrelio.zzfamily.ui.setting.WebActivity web = (com.ralrelio.zzfamily.ui.setting.WebActivity) start.top();
        org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getWebView().getView())
                .performSuccessfulPageLoadClientCallbacks(); // pages load and tell the page client, as on a device
        web.getWebView().loadUrl(own);
        start.settle(Duration.ofMillis(300));
        assertEquals(FamilyAppCache.INSTANCE.getUserId(), web.getJsInterface().getUserId());
        web.getWebView().loadUrl("https://example.com/");
        start.settle(Duration.ofMillis(300));
        assertEquals(0L, web.getJsInterface().getUserId());
    }

    /**
     * The conversation list (its own start entry, as nothing in the app opens it) shows the chat
     * 阿美 had with 阿杰 with its last message, and its row opens that chat.
     */
    @Test
    public void theConversationListShowsAChatAndOpensIt() {
        AppStart start = home("13800000012");
        com.ralrelio.zzfamily.ui.chat.ChatActivity.companion.start(start.top(), "10011");
        start.settle(Duration.ofSeconds(2));
        start.type("etInput", "周末一起去公园吗");
        ((EditText) start.top().findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        start.settle(Duration.ofSeconds(2));
        start.tapId("btnBack");
        start.top().startActivity(new android.content.Intent(start.top(), com.ralrelio.zzfamily.ui.chat.TempActivity.class));
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.shows("周末一起去公园吗"));
        start.tap("周末一起去公园吗"); // the row of the chat with 阿杰
        assertTrue(start.describe(), start.top() instanceof com.ralrelio.zzfamily.ui.chat.ChatActivity);
        assertEquals("10011", start.top().getIntent().getStringExtra("extraTargetId"));
    }

    /**
     * The conversation list's screen re-created (its model kept) shows again, and once it is
     * closed its model no longer follows the messages that arrive.
     */
    @Test
    public void theConversationListLetsGoOfTheMessagesWhenClosed() {
        AppStart start = home("13800000012");
        start.top().startActivity(new android.content.Intent(start.top(), com.ralrelio.zzfamily.ui.chat.TempActivity.class));
        start.settle(Duration.ofSeconds(2));
        start.stack.get(start.stack.size() - 1).recreate();
        start.settle(Duration.ofSeconds(2));
        com.ralrelio.zzfamily.ui.chat.ConversationListViewModel vm = ((com.ralrelio.zzfamily.ui.chat.ConversationListFragment)
                ((androidx.fragment.app.FragmentActivity) start.top()).getSupportFragmentManager()
                        .findFragmentById(R.id.flContainer)).getVm();
        Object shown = vm.getConversationLiveData().getValue();
        start.top().finish();
        start.settle(Duration.ofSeconds(1));
        unnamed.MessageCenter.Companion.getMessages().setValue(java.util.Collections.emptyList());
        org.junit.Assert.assertSame(shown, vm.getConversationLiveData().getValue());
    }

    /** A selection handed back to the photo picker with a photo its albums lack keeps that photo. */
    @Test
    public void thePhotoPickerKeepsASelectedPhotoNoAlbumHolds() {
        com.ralrelio.zzfamily.utils.photopick.PhotoPickerAdapter adapter = new com.ralrelio.zzfamily.utils.photopick.PhotoPickerAdapter(
                org.robolectric.RuntimeEnvironment.getApplication(), null, () -> 9, "ACTION_MULTIPLE_PICK");
        com.ralrelio.zzfamily.model.picker.Photo shown = new com.ralrelio.zzfamily.model.picker.Photo();
        shown.id = 1;
        shown.path = "/sdcard/DCIM/1.jpg";
        com.ralrelio.zzfamily.model.picker.Photo other = new com.ralrelio.zzfamily.model.picker.Photo();
        other.id = 2;
        other.path = "/sdcard/DCIM/2.jpg";
        com.ralrelio.zzfamily.model.picker.Album album = new com.ralrelio.zzfamily.model.picker.Album();
        album.photos.add(shown);
        adapter.albums.add(album);
        adapter.setSelectedPhotos(java.util.Arrays.asList(shown, other));
        adapter.removeExtremeRatio(); // as switching to joint mode does
        assertEquals(2, adapter.getSelectedIndex(other));
    }

    /** The patron list whose answer names no default type shows its patrons. */
    @Test
    public void thePatronListShowsWithoutADefaultType() {
        AppStart start = home("13800000011");
        standin.StandInServer.get().state.seed.getAsJsonObject("answers").add("watchFamilyFriend/getUserPatronCollectionList",
                com.google.gson.JsonParser.parseString("{\"title\": \"赞助人\", \"type_list\": [{\"type\": \"week\", \"name\": \"本周\"}],"
                        + " \"patron_list\": [{\"id\": \"1\", \"name\": \"小林\", \"image\": \"\", \"num\": 3}],"
                        + " \"pages\": {\"is_finish\": 1, \"search_id\": \"0\"}}"));
        com.ralrelio.zzfamily.view.dialog.PatronListDialog dialog =
                new com.ralrelio.zzfamily.view.dialog.PatronListDialog(start.top(), String.valueOf(FamilyAppCache.INSTANCE.getUserId()));
        dialog.show();
        start.settle(Duration.ofSeconds(2));
        com.ralrelio.zzfamily.view.dialog.PatronListAdapter rows = (com.ralrelio.zzfamily.view.dialog.PatronListAdapter)
                ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.rvPatronList)).getAdapter();
        assertEquals("小林", rows.getData().get(0).get(0).getName());
    }

    /** The product of the sum the parent check's dialog asks ("… 23 × 4 = ?"). */
    private static String answerOf(AppStart start) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+) × (\\d+)")
                .matcher(((android.widget.TextView) start.windows().get(start.windows().size() - 1)
                        .findViewById(R.id.tvQuestion)).getText());
        assertTrue(m.find());
        return String.valueOf(Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2)));
    }

    /**
     * A purchase's parent check: a wrong answer is refused with a new question, the right one makes
     * the order, which stays unpaid.
     */
    @Test
    public void theParentCheckGuardsTheOrder() {
        AppStart start = parentCheck("13800000012");
        start.type("etAnswer", answerOf(start) + "1");
        start.tapId("btnSubmit");
        assertTrue(start.describe(), start.shows("回答错误，换一题再试试"));
        assertFalse(ordered(10012));
        start.type("etAnswer", answerOf(start));
        start.tapId("btnSubmit");
        assertTrue(ordered(10012));
    }

    /** Three wrong answers end the day's tries: the check refuses, and no order is made. */
    @Test
    public void threeWrongAnswersRefuseTheDaysPurchases() {
        AppStart start = parentCheck("13800000011");
        for (int i = 0; i < 3; i++) {
            start.type("etAnswer", answerOf(start) + "1");
            start.tapId("btnSubmit");
        }
        java.util.List<android.app.Dialog> shown = AppStart.dialogs();
        assertEquals(com.ralrelio.zzfamily.ui.pay.PayLimitDialog.class, shown.get(shown.size() - 1).getClass());
        assertFalse(ordered(10011));
    }

    /**
     * The parent check of a purchase, from the home of {@code phone}: with no course hours, the
     * memory tab's buy button opens the shop; the product and a way to pay chosen, it asks.
     */
    private static AppStart parentCheck(String phone) {
        AppStart start = home(phone);
        tab(start, 1); // the memory tab opens the day's memory card first
        start.tapId("sbContinue");
        start.tapId("sbContinue");
        start.tap("长颈鹿").settle(Duration.ofSeconds(2));
        start.tap("获得奖励");
        start.tapId("sbBuy");
        start.tapId("btnConfirm"); // the product chosen: the ways to pay
        androidx.recyclerview.widget.RecyclerView types =
                start.windows().get(start.windows().size() - 1).findViewById(R.id.rvTypeList);
        types.getChildAt(0).performClick();
        return start.tapId("btnConfirm");
    }

    /** Whether the user has an order on the server, and it is unpaid. */
    private static boolean ordered(long uid) {
        for (com.google.gson.JsonObject order : standin.StandInServer.get().state.orders.values()) {
            if (order.get("uid").getAsLong() == uid) {
                assertFalse(order.get("paid").getAsBoolean());
                return true;
            }
        }
        return false;
    }

    /** 小宇's check-in passes a level (standin: a check-in adds score): taking its awards shows the level-up award. */
    @Test
    public void aScorePassingALevelShowsTheLevelUpAward() {
        newAppProcess();
        AppStart start = HomeTest.loggedInHome("13800000013");
        android.app.Activity awards = start.top();
        takeCheckInAwards(start);
        start.settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.top() instanceof LevelUpActivity);
        assertTrue(start.describe(), start.shows("恭喜你升到了4级！"));
        assertEquals(4, standin.StandInServer.get().state.users.get(10013L).get("level").getAsInt());
    }

    /** The level-up award, once taken, is not shown again by the rest of the home's start-up. */
    @Test
    public void theLevelUpAwardShowsOnceForItsLevel() {
        // as above, on a new day for 小宇 a check-in short of level 4 again; his record is put back
        // afterwards for the case above
        com.google.gson.JsonObject user = standin.StandInServer.get().state.users.get(10013L);
        com.google.gson.JsonObject saved = user.deepCopy();
        user.addProperty("score", 175);
        user.addProperty("level", 3);
        user.remove("check_day");
        newAppProcess();
        try {
            AppStart start = HomeTest.loggedInHome("13800000013");
            MainActivity home = takeCheckInAwards(start);
            start.settle(Duration.ofSeconds(2));
            android.app.Activity levelUp = start.top();
            assertTrue(start.describe(), levelUp instanceof LevelUpActivity);
            start.tap("知道了").settle(Duration.ofSeconds(1));
            org.robolectric.Shadows.shadowOf(home).receiveResult(levelUp.getIntent(),
                    org.robolectric.Shadows.shadowOf(levelUp).getResultCode(), null);
            start.settle(Duration.ofSeconds(2));
            assertFalse(start.describe(), start.top() instanceof LevelUpActivity);
        } finally {
            for (String key : new java.util.ArrayList<>(user.keySet())) {
                user.remove(key);
            }
            saved.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        }
    }

    /**
     * As a new process of the app (the JVM keeps statics): the day's check-in not shown yet, no
     * earlier home's start-up left listening for scores.
     */
    private static void newAppProcess() {
        org.robolectric.util.ReflectionHelpers.setField(unnamed.AwardDialogState.INSTANCE, "showCount", 0);
        java.util.Map<Object, ?> listening = org.robolectric.util.ReflectionHelpers.getField(
                org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new java.util.ArrayList<>(listening.keySet())) {
            if (subscriber instanceof unnamed.FamilyHomeInit) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * Takes the check-in awards; the host hands each finished check-in screen's result to the home
     * that started it, which it gives.
     */
    private static MainActivity takeCheckInAwards(AppStart start) {
        for (int i = 0; i < 10 && start.shows("收下"); i++) {
            start.tap("收下");
        }
        MainActivity home = null;
        for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
            home = c.get() instanceof MainActivity ? (MainActivity) c.get() : home;
        }
        for (org.robolectric.android.controller.ActivityController<?> c : new java.util.ArrayList<>(start.stack)) {
            if (c.get() instanceof com.ralrelio.zzfamily.view.dialog.AwardDialogActivity) {
                org.robolectric.Shadows.shadowOf(home).receiveResult(c.get().getIntent(),
                        org.robolectric.Shadows.shadowOf(c.get()).getResultCode(), null);
            }
        }
        return home;
    }

    /**
     * Settings' 退出登录, confirmed, signs out to the family's own start, whose login screen takes a
     * phone login to the home again.
     */
    @Test
    public void loggingOutOpensTheFamilyLoginAndAPhoneLoginReturnsHome() {
        AppStart start = home("13800000011");
        tab(start, 2);
        start.tapId("clUserInfo");
        androidx.recyclerview.widget.RecyclerView rows = start.top().findViewById(R.id.rvSettings);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofMillis(300));
        start.tapId("btnLogOut").tapId("btnConfirm").settle(Duration.ofSeconds(3));
        // the start has gone on to the login this watch (no camera) gets
        assertTrue(start.describe(), start.top() instanceof PhoneLoginActivity);
        ShadowToast.reset(); // the first login's captcha
        HomeTest.phoneLogin(start, "13800000011");
        assertTrue(start.describe(), start.top() instanceof MainActivity);
    }

    /**
     * A visitor (the login screen's visitor login) binds a phone in the settings; from then on the
     * app is no visitor's, and a day's play past the visitor time brings no visitor limit.
     */
    @Test
    public void aVisitorWhoBindsAPhoneIsNotLimited() {
        AppStart start = HomeTest.loggedInHome("13800000012");
        App.Companion.onLogout(null); // signed out; the login screen again, as HomeTest opens it
        start.stack.add(Robolectric.buildActivity(PhoneLoginActivity.class).setup());
        start.tapId("btnTouristLogin").settle(Duration.ofSeconds(3));
        for (int i = 0; i < 10 && (start.shows("收下") || start.shows("跳过")); i++) {
            start.tap(start.shows("跳过") ? "跳过" : "收下"); // a new user's onboarding, the check-in
        }
        assertTrue(FamilyAppCache.INSTANCE.isVisitorLogin());
        tab(start, 2);
        start.tapId("clUserInfo");
        androidx.recyclerview.widget.RecyclerView rows = start.top().findViewById(R.id.rvSettings);
        java.util.List<unnamed.SettingItem> items = ((com.ralrelio.zzfamily.ui.setting.SettingAdapter) rows.getAdapter()).getData();
        int phone = 0;
        while (items.get(phone).settingType != 6) {
            phone++;
        }
        rows.scrollToPosition(phone);
        start.settle(Duration.ofMillis(300));
        rows.findViewHolderForAdapterPosition(phone).itemView.performClick();
        start.settle(Duration.ofSeconds(1));
        start.type("etPhone", "13800000022"); // a whole number: the captcha is asked at once
        start.type("etCaptcha", ShadowToast.getTextOfLatestToast()).tapId("btnConfirm");
        assertFalse(FamilyAppCache.INSTANCE.isVisitorLogin());
        assertEquals("13800000022", standin.StandInServer.get().state.userFor(java.util.Collections.singletonMap(
                "auth_token", unnamed.AuthManager.getAuthToken())).get("phone").getAsString());

        android.app.Activity top = start.top();
        java.util.List<org.robolectric.android.controller.ActivityController<?>> shown = new java.util.ArrayList<>();
        for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
            if (!c.get().isFinishing() && !c.get().isDestroyed()) {
                shown.add(c);
            }
        }
        for (org.robolectric.android.controller.ActivityController<?> c : shown) { // the app goes to the background
            (c.get() == top ? c.pause() : c).stop();
        }
        for (org.robolectric.android.controller.ActivityController<?> c : shown) { // and comes back
            c.restart();
            if (c.get() == top) {
                c.resume();
            }
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        start.settle(Duration.ofSeconds(1));
        for (org.robolectric.android.controller.ActivityController<?> c : start.stack) {
            assertFalse(start.describe(), c.get() instanceof com.ralrelio.zzfamily.view.dialog.VisitorLimitDialogActivity);
        }
    }
}
