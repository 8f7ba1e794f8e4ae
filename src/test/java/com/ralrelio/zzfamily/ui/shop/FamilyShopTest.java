package com.ralrelio.zzfamily.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.HomeTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.UserInfoManager;

/** zzfamily's family shop (星梦阁 on the study tab, 装扮 on the castle tab): a shop page a tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class FamilyShopTest {

    /** 星梦阁 opens the shop with its tabs; a suit bought there costs gold and goes to the wardrobe. */
    @Test
    public void theStudyTabsShopSellsASuitForGold() {
        AppStart start = HomeTest.loggedInHome("13800000031");
        start.tapId("sbFamilyShopClickArea").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof ShopFamilyActivity);
        assertTrue(start.describe(), start.shows("装扮") && start.shows("背景") && start.shows("杂货铺"));
        int gold = me().get("gold").getAsInt();
        start.tap("100");
        assertTrue(start.describe(), start.shows("确认消费100只只糖嘛？"));
        confirm(start);
        assertEquals(gold - 100, me().get("gold").getAsInt());
        boolean owned = false;
        for (JsonElement suit : me().getAsJsonArray("wardrobe")) {
            owned |= "2".equals(suit.getAsJsonObject().get("suit_id").getAsString());
        }
        assertTrue(owned);
    }

    /** The castle header's 装扮 opens the family shop on its backgrounds. */
    @Test
    public void theCastlesDressUpOpensTheBackgrounds() {
        AppStart start = HomeTest.loggedInHome("13800000032");
        start.tap("装扮").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), start.top() instanceof ShopFamilyActivity);
        assertEquals(1, ((ViewPager2) start.top().findViewById(R.id.vpGoods)).getCurrentItem());
        assertTrue(start.describe(), start.shows("50"));
    }

    /** The logged-in user as the stand-in server keeps it. */
    private static JsonObject me() {
        return standin.StandInServer.get().state.users.get(UserInfoManager.INSTANCE.getUid());
    }

    /** Taps the confirm button at the end of the dialog on top. */
    private static void confirm(AppStart start) {
        List<View> roots = start.windows();
        View dialog = roots.get(roots.size() - 1);
        RecyclerView content = dialog.findViewById(R.id.rvContent);
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        start.settle(Duration.ofMillis(500));
        List<View> buttons = new ArrayList<>();
        collect(dialog, R.id.cbConfirm, buttons);
        buttons.get(0).performClick();
        start.settle(Duration.ofSeconds(3));
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
