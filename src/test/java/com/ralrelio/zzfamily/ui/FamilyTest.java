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
import com.ralrelio.zzfamily.ui.friend.AddFriendActivity;
import com.ralrelio.zzfamily.ui.friend.NewFriendsActivity;
import com.ralrelio.zzfamily.ui.newHomepage.HomepageTabView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
