package com.ralrelio.zzfamily.ui.castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.HomeTest;
import com.ralrelio.zzfamily.ui.MainWatchFragmentsActivity;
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

    /** The first view of this class under {@code v}, or null. */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The castle tab's header: the user's own castle. */
    private static PersonalHomepageHeader ownHeader(AppStart start) {
        return find(start.top().getWindow().getDecorView(), PersonalHomepageHeader.class);
    }

    /** The room row of the castle tab's header (its 布置 button) opens the castle editor on the room's layer. */
    private static CastleEditActivity openEditor(AppStart start) {
        ownHeader(start).findViewById(R.id.sbSet).performClick();
        start.settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof CastleEditActivity);
        return (CastleEditActivity) start.top();
    }

    /** The stand-in server's user with this phone. */
    private static JsonObject user(String phone) {
        return StandInServer.get().state.findOrCreate("phone", phone);
    }

    /** The castle header's 好友 lists the friends; a friend's row opens that friend's castle, where starring them is kept. */
    @Test
    public void aFriendsRowOpensTheirCastleAndStarringThemIsKept() {
        AppStart start = castleTab("13800000181");
        start.tapId("sbFriend").tap("小明");
        assertTrue(start.describe(), start.top() instanceof FriendPersonalActivity);
        assertTrue(start.describe(), start.shows("小明"));
        PersonalHomepageHeader header = start.top().findViewById(R.id.header);
        SoundButton follow = header.getFriendActionPop().findViewById(R.id.sbFollow); // the 更多 popup's button
        assertEquals("设置特别好友", follow.getSBText().toString());
        follow.performClick();
        start.settle(Duration.ofSeconds(2));
        assertTrue(user("13800000181").getAsJsonArray("star_friends").contains(user("13800000001").get("uid")));
        start.tapId("sbBack").tap("小明"); // opened again: the star kept
        header = start.top().findViewById(R.id.header);
        assertEquals("取消特别好友", ((SoundButton) header.getFriendActionPop().findViewById(R.id.sbFollow)).getSBText().toString());
    }

    /**
     * The room row opens the editor; a furniture picked from its list goes on the chosen cell, 布置
     * asks to buy it, the purchase takes its price off the coins, and saving keeps the room: the editor
     * opened again shows it there.
     */
    @Test
    public void furnitureBoughtWithCoinsAndPlacedStaysInTheRoom() {
        AppStart start = castleTab("13800000181");
        int gold = user("13800000181").get("gold").getAsInt();
        CastleEditActivity editor = openEditor(start);
        start.tap("小沙发").settle(Duration.ofSeconds(2)); // its picture is fetched, then placed on the chosen cell
        assertTrue(editor.getMBinding().cvCastle.getCurrentSelectedFurnitureDrawable() != null);
        start.tapId("sbDecorate"); // a furniture not bought yet: the pay sheet
        assertTrue(start.describe(), AppStart.dialogs().get(AppStart.dialogs().size() - 1) instanceof ZZCastleBottomDialog);
        start.tapId("sbBottom");
        assertTrue(start.describe(), start.shows("小朋友确认购买这些家具吗？"));
        start.tapId("sbEnsure");
        assertEquals(gold - 30, user("13800000181").get("gold").getAsInt());
        assertEquals(gold - 30, (int) unnamed.WalletManager.getInstance().getAmount("gold"));
        start.tapId("sbDecorate"); // bought: the room is saved and the editor closes
        assertTrue(editor.isFinishing());
        CastleEditActivity again = openEditor(start);
        start.settle(Duration.ofSeconds(2));
        assertEquals(1, again.getMBinding().cvCastle.getFurnitureData().size());
        assertEquals("furniture", again.getMBinding().cvCastle.getFurnitureData().get(0).getLocation().getType());
    }

    /** A furniture picked while the chosen cell holds one replaces it: the room still holds a furniture, and 清空 stays on. */
    @Test
    public void aFurnitureReplacingThePlacedOneKeepsTheClearButton() {
        AppStart start = castleTab("13800000183");
        CastleEditActivity editor = openEditor(start);
        start.tap("小沙发").settle(Duration.ofSeconds(2));
        assertTrue(editor.getMBinding().sbClear.isEnabled());
        start.tap("大钢琴").settle(Duration.ofSeconds(2)); // on the same cell, in the sofa's place
        assertTrue(editor.getMBinding().cvCastle.getCurrentSelectedFurnitureDrawable() != null);
        assertTrue(editor.getMBinding().sbClear.isEnabled());
    }

    /** A furniture dearer than the coins: the purchase is refused with the code's words, nothing is paid or bought. */
    @Test
    public void buyingWithTooFewCoinsIsRefused() {
        AppStart start = castleTab("13800000181");
        int gold = user("13800000181").get("gold").getAsInt();
        openEditor(start);
        start.tap("大钢琴").settle(Duration.ofSeconds(2));
        start.tapId("sbDecorate");
        start.tapId("sbBottom");
        assertTrue(start.describe(), start.shows("小朋友需要的金币不够，每天认真做任务就可以获得很多金币了嗷~"));
        assertEquals(gold, user("13800000181").get("gold").getAsInt());
        assertTrue(!user("13800000181").has("castle_owned") || !user("13800000181").getAsJsonObject("castle_owned").has("piano"));
    }

    /**
     * The room's avatar in the castle tab's header opens the room's wardrobe; a coat put on and
     * 确定 keep it on the room: the castle the server sends then wears it on that layer.
     */
    @Test
    public void theRoomsWardrobeKeepsASavedCloth() {
        AppStart start = castleTab("13800000181");
        ownHeader(start).findViewById(R.id.ivSkeleton).performClick();
        start.settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof MainWatchFragmentsActivity);
        com.ralrelio.xiaodupi.view.skeleton.SkeletonView avatar = find(start.top().getWindow().getDecorView(),
                com.ralrelio.xiaodupi.view.skeleton.SkeletonView.class);
        start.tap("展开").tapId("cloth_button").settle(Duration.ofSeconds(5));
        assertNotNull(avatar.atta_front_body_cloth.getDrawable());
        start.tap("确定").settle(Duration.ofSeconds(5));
        assertNotNull(avatar.atta_front_body_cloth.getDrawable()); // the room's outfit now, still worn
        JsonObject worn = user("13800000181").getAsJsonObject("castle_layer_wardrobes");
        assertEquals("11", worn.getAsJsonArray("0").get(0).getAsJsonObject().get("wardrobe_id").getAsString());
    }

    /** The castle tab header's 保存 shows the castle picture; its 保存 writes it to the album. */
    @Test
    public void saveWritesTheCastlePicture() {
        AppStart start = castleTab("13800000181");
        ownHeader(start).findViewById(R.id.sbDownload).performClick();
        start.settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof com.ralrelio.zzfamily.ui.newHomepage.screenshot.ScreenshotActivity);
        View picture = start.top().findViewById(R.id.clScreenShot);
        start.tapId("sbDownload");
        assertEquals("图片已保存至相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), unnamed.AppEnvironment.getAppName()).listFiles();
        assertEquals(1, saved.length);
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(picture.getWidth(), bitmap.getWidth());
        assertEquals(picture.getHeight(), bitmap.getHeight());
    }
}
