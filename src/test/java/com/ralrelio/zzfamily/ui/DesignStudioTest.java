package com.ralrelio.zzfamily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.designStudio.DesignStudioActivity;
import com.ralrelio.zzfamily.view.designStudio.ProduceWardrobeDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** zzfamily's design studio (study 设计) and joining the design contest (设计赛 → 参赛). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class DesignStudioTest {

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

    @Test
    public void designOpensTheStudioWithItsWardrobeTypes() {
        AppStart start = studio("13800000019");
        System.out.println(start.describe());
        DesignStudioActivity studio = (DesignStudioActivity) start.top();
        assertEquals(2, ((ViewPager2) studio.findViewById(R.id.vpWardrobe)).getAdapter().getItemCount());
        assertTrue(start.shows("圆领上衣"));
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
        start.tap("圆领上衣").tap("图案").tap("星星图案").tap("去制作");
        start.tap("购买").tapId("sbEnsure"); // 30 + 20 coins
        assertTrue(start.shows("素材买好啦，要不要现在就用线团制作衣服呢？"));
        start.tapId("sbEnsure");
        start.tap("制作上衣").tapId("sbEnsure"); // 2 + 1 clew
        start.settle(Duration.ofSeconds(2));
        System.out.println(start.describe());
        assertEquals(ProduceWardrobeDialog.class, ShadowDialog.getLatestDialog().getClass());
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

    private static String money(DesignStudioActivity studio, int id) {
        return ((TextView) studio.findViewById(id).findViewById(R.id.tvNum)).getText().toString();
    }
}
