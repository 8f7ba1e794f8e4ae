package com.ralrelio.zzfamily.ui.castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.HomeTest;
import com.ralrelio.zzfamily.ui.newHomepage.HomepageTabView;
import com.ralrelio.zzfamily.ui.newHomepage.castle.FriendPersonalActivity;
import com.ralrelio.zzfamily.ui.newHomepage.castle.PersonalHomepageHeader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** zzfamily's castle, from the castle tab of a logged-in user: a friend's castle, the editor, the room wardrobe, the screenshot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class CastleTest {

    /** A phone login (a new user) and the home's castle tab (its third) tapped. */
    private static AppStart castleTab(String phone) {
        AppStart start = HomeTest.loggedInHome(phone);
        for (int i = 0; i < 5 && start.shows("收下"); i++) { // the day's check-in awards over the home
            start.tap("收下");
        }
        for (int i = start.stack.size() - 1; i >= 0; i--) {
            View tab = nthTab(start.stack.get(i).get().getWindow().getDecorView(), new int[]{2});
            if (tab != null) {
                tab.performClick();
                return start.settle(Duration.ofSeconds(2));
            }
        }
        throw new AssertionError("no home tabs:\n" + start.describe());
    }

    private static View nthTab(View v, int[] left) {
        if (v instanceof HomepageTabView && left[0]-- == 0) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View tab = nthTab(((ViewGroup) v).getChildAt(i), left);
            if (tab != null) {
                return tab;
            }
        }
        return null;
    }

    /** The stand-in server's user with this phone. */
    private static JsonObject user(String phone) {
        return StandInServer.get().state.findOrCreate("phone", phone);
    }

    /** A friend's row in the castle tab's list opens that friend's castle, where starring them is kept. */
    @Test
    public void aFriendsRowOpensTheirCastleAndStarringThemIsKept() {
        AppStart start = castleTab("13800000181");
        assertTrue(start.shows("小明"));
        start.tapId("clUser"); // the list's first castle: its owner's card
        assertTrue(start.describe(), start.top() instanceof FriendPersonalActivity);
        assertTrue(start.describe(), start.shows("小明"));
        PersonalHomepageHeader header = start.top().findViewById(R.id.header);
        SoundButton follow = header.getFriendActionPop().findViewById(R.id.sbFollow); // the 更多 popup's button
        assertEquals("设置特别好友", follow.getSBText().toString());
        follow.performClick();
        start.settle(Duration.ofSeconds(2));
        assertTrue(user("13800000181").getAsJsonArray("star_friends").contains(user("13800000001").get("uid")));
        start.tapId("sbBack");
        start.tapId("clUser"); // opened again: the star kept
        header = start.top().findViewById(R.id.header);
        assertEquals("取消特别好友", ((SoundButton) header.getFriendActionPop().findViewById(R.id.sbFollow)).getSBText().toString());
    }
}
