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
}
