package com.ralrelio.zzfamily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.model.designContest.RankingEntry;
import com.ralrelio.zzfamily.ui.designContest.ContestRankActivity;
import com.ralrelio.zzfamily.ui.designContest.ContestRankAdapter;
import com.ralrelio.zzfamily.ui.designStudio.DesignStudioActivity;
import com.ralrelio.zzfamily.ui.designStudio.MaterialFragment;
import com.ralrelio.zzfamily.view.designStudio.ProduceWardrobeDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.UploadWardrobeTask;

/** zzfamily's design studio (study 设计) and joining the design contest (设计赛 → 参赛). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class DesignStudioTest {

    /**
     * The windows shown count as visible, as on a device: Robolectric leaves them out of sight unless
     * told so, and a GIF out of sight (the made dialog's) stops after its first frames.
     */
    @BeforeClass
    public static void windowsVisible() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void windowsAsBefore() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** The study tab's 设计, for the user of this phone: the studio with the server's wardrobe types. */
    private static AppStart studio(String phone) {
        AppStart start = HomeTest.loggedInHome(phone);
        if (start.shows("收下")) { // the day's check-in awards, on the process's first home
            start.tap("收下");
        }
        start.tapId("btnDesignStudio");
        start.settle(Duration.ofSeconds(3));
        return start;
    }

    /** 设计 opens the studio with the server's wardrobe types; 去制作 asks for a style first. */
    @Test
    public void designOpensTheStudioWithItsWardrobeTypes() {
        AppStart start = studio("13800000019");
        System.out.println(start.describe());
        DesignStudioActivity studio = (DesignStudioActivity) start.top();
        assertEquals(2, ((ViewPager2) studio.findViewById(R.id.vpWardrobe)).getAdapter().getItemCount());
        assertTrue(start.shows("圆领上衣"));
        start.tap("去制作");
        assertEquals("需要先选中1件衣服款式才能继续后面的设计嗷~", ShadowToast.getTextOfLatestToast());
        assertFalse(start.shows("购买")); // no pay sheet
    }

    /** 上一步 takes the choice back to the one before, 下一步 forward again. */
    @Test
    public void stepsGoBackAndForthThroughTheChoices() {
        AppStart start = studio("13800000019");
        DesignStudioActivity studio = (DesignStudioActivity) start.top();
        MaterialFragment coat = (MaterialFragment) studio.getSupportFragmentManager().findFragmentByTag("f0");
        start.tap("圆领上衣").tap("连帽上衣");
        assertEquals("[连帽上衣]", names(coat));
        start.tap("上一步");
        assertEquals("[圆领上衣]", names(coat));
        start.tap("下一步");
        assertEquals("[连帽上衣]", names(coat));
    }

    private static String names(MaterialFragment fragment) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.ralrelio.zzfamily.model.designStudio.Material m : fragment.getSelectedMaterials()) {
            names.add(m.getName());
        }
        return names.toString();
    }

    /**
     * A style and a pattern chosen, 去制作 buys them (coins go down), then makes the cloth with clew:
     * the cloth is in the wardrobe.
     */
    @Test
    public void makingAClothSpendsCoinsAndClewAndPutsItInTheWardrobe() {
        AppStart start = studio("13800000019");
        JsonObject user = StandInServer.get().state.users.get(19001L);
        int coins = user.get("gold").getAsInt();
        int clew = user.get("clew").getAsInt();
        start.tap("圆领上衣").tap("图案").tap("星星图案").tap("去制作"); // their pictures downloaded
        start.tap("购买").tapId("sbEnsure"); // 30 + 20 coins
        assertTrue(start.shows("素材买好啦，要不要现在就用线团制作衣服呢？"));
        start.tapId("sbEnsure");
        start.tap("制作上衣").tapId("sbEnsure"); // 2 + 1 clew
        start.settle(Duration.ofSeconds(5));
        ProduceWardrobeDialog produced = (ProduceWardrobeDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProduceWardrobeDialog).findFirst().get();
        DesignStudioActivity studio = (DesignStudioActivity) start.top();
        assertEquals(String.valueOf(coins - 50), money(studio, R.id.mvGold));
        assertEquals(String.valueOf(clew - 3), money(studio, R.id.mvClew));
        assertEquals(coins - 50, user.get("gold").getAsInt());
        assertEquals(clew - 3, user.get("clew").getAsInt());
        JsonArray wardrobe = user.getAsJsonArray("wardrobe");
        JsonObject made = wardrobe.get(wardrobe.size() - 1).getAsJsonObject()
                .getAsJsonArray("wardrobes").get(0).getAsJsonObject().getAsJsonObject("info");
        assertEquals("我设计的上衣", made.get("show_name").getAsString());
        assertTrue(made.get("isDiy").getAsBoolean());
        // the cloth's picture for the slot the materials' pictures are drawn for, uploaded with it
        assertEquals("[{\"name\":\"slot_front_body_cloth\",\"image\":\"atta_front_body_cloth.png\"}]", made.get("content").toString());

        // the made dialog plays its GIF once and closes; the award (the cloth) follows, taking it says where it went
        assertTrue(produced.gifDrawable.isAnimationCompleted());
        assertFalse(produced.isShowing());
        assertTrue(start.describe(), start.shows("我设计的上衣"));
        start.tap("收下");
        assertEquals("衣服做好啦，已经放进衣柜里了嗷~", ShadowToast.getTextOfLatestToast());
    }

    /** Too few coins for the materials: the purchase is refused with the app's word, nothing is paid. */
    @Test
    public void tooFewCoinsAreRefused() {
        AppStart start = studio("13800000020");
        JsonObject user = StandInServer.get().state.users.get(19002L);
        int coins = user.get("gold").getAsInt(); // 10, or 30 with the day's check-in: short of 60
        start.tap("连帽上衣").tap("去制作").tap("购买");
        assertTrue(start.shows("小朋友需要的金币不够，每天认真做任务就可以获得很多金币了嗷~"));
        assertEquals(coins, user.get("gold").getAsInt());
        assertEquals(0, user.has("materials") ? user.getAsJsonObject("materials").size() : 0);
    }

    /**
     * 设计赛 → 参赛: dressed, a postcard picked, the preview confirmed, the entry is in the contest's
     * ranking, and another user gets it to score.
     */
    @Test
    public void joiningTheContestPutsTheEntryInTheContest() {
        AppStart start = HomeTest.loggedInHome("13800000021");
        if (start.shows("收下")) {
            start.tap("收下");
        }
        start.tapId("sbDesignContestClickArea").tap("参赛"); // the user owns the starter suit and a postcard
        start.tap("展开").tapId("cloth_button").settle(Duration.ofSeconds(2)); // the starter coat on
        start.tap("确定").settle(Duration.ofSeconds(2));
        assertTrue(start.shows("我的穿越卡：1"));
        start.tap("下一步").settle(Duration.ofSeconds(2)); // the postcard the user owns
        start.tap("参赛").tapId("sbEnsure").settle(Duration.ofSeconds(2));
        ContestRankActivity rank = (ContestRankActivity) start.top();
        ContestRankAdapter list = (ContestRankAdapter) ((RecyclerView) rank.findViewById(R.id.rvRank)).getAdapter();
        boolean ranked = false;
        for (RankingEntry entry : list.getData()) {
            ranked |= "19003".equals(entry.uid) && !entry.isExtra;
        }
        assertTrue(start.describe(), ranked);

        // another user scores it: 小红 is offered the two robots' entries, then this one
        AppStart other = HomeTest.loggedInHome("13800000002");
        if (other.shows("收下")) {
            other.tap("收下");
        }
        other.tapId("sbDesignContestClickArea");
        for (int i = 0; i < 3; i++) {
            other.tapId("ivScore0").settle(Duration.ofSeconds(3)); // 99; its average shows a moment
        }
        JsonObject entry = null;
        for (com.google.gson.JsonElement e : StandInServer.get().state.seed.getAsJsonObject("contest").getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals("19003")) {
                entry = e.getAsJsonObject();
            }
        }
        JsonObject worn = entry.getAsJsonArray("wardrobes").get(0).getAsJsonObject();
        assertEquals("11", worn.get("wardrobe_id").getAsString());
        assertEquals(1, entry.get("total_num").getAsInt());
        assertEquals(99, entry.get("total_score").getAsInt());
    }

    /** Two packings at once each hand on a zip of their own pictures. */
    @Test
    public void twoPackingsAtOnceEachKeepTheirOwnZip() throws Exception {
        Map<String, File> zips = new HashMap<>();
        for (String name : new String[] {"atta1", "atta2"}) {
            new UploadWardrobeTask(RuntimeEnvironment.getApplication(), zip -> {
                zips.put(name, zip);
                return kotlin.Unit.INSTANCE;
            }).execute(Collections.singletonMap(name, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        while (zips.size() < 2) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (String name : zips.keySet()) {
            try (ZipFile zip = new ZipFile(zips.get(name))) {
                assertTrue(name, zip.getEntry(name + ".png") != null);
            }
        }
    }

    private static String money(DesignStudioActivity studio, int id) {
        return ((TextView) studio.findViewById(id).findViewById(R.id.tvNum)).getText().toString();
    }
}
