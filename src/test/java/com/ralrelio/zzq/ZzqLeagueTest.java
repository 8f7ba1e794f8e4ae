package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.main.vip.VipActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The league asks whether the watch is bound to the parents (checkBind): once it is, the member's gift comes, once.
 * The binding itself is the parents' call (the family app's WeChat binding), which the test stands in for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqLeagueTest {

    @Test
    public void aBoundWatchGetsTheMembersGiftOnce() {
        AppStart start = ZzqPlay.home("watch-l1");
        JsonObject user = ZzqPlay.user("watch-l1");
        int coins = user.get("pk_gold_num").getAsInt();
        user.addProperty("bound_parent", "wechat-parent-l1");
        start.tap("联赛").settle(Duration.ofSeconds(2));
        assertTrue(start.describe(), start.shows("领取"));
        assertEquals(coins + 3, user.get("pk_gold_num").getAsInt());
        start.tap("领取");
        start.top().finish();
        start.settle(Duration.ofSeconds(1));
        ZzqPlay.main(start.top()).onTabSelected(3); // the menu's 联赛 again (the menu closed when the league opened)
        start.settle(Duration.ofSeconds(2));
        assertEquals(VipActivity.class, start.top().getClass());
        assertFalse(start.describe(), start.shows("领取"));
        assertEquals(coins + 3, user.get("pk_gold_num").getAsInt());
    }

    /** The league open on a watch not bound yet: the page keeps asking, and once the parents bind it the gift comes. */
    @Test
    public void theOpenLeagueGetsTheGiftOnceTheParentsBind() {
        JsonObject user = ZzqPlay.user("watch-l1");
        user.remove("bound_parent"); // as before the parents' binding (the other case binds this watch)
        user.remove("vip_gift_given");
        AppStart start = ZzqPlay.home("watch-l1");
        start.tap("联赛").settle(Duration.ofSeconds(2));
        assertFalse(start.describe(), start.shows("领取"));
        user.addProperty("bound_parent", "wechat-parent-l1");
        ZzqPlay.live(12000); // the page asks again every 10 s
        assertTrue(start.describe(), start.shows("领取"));
        start.top().finish();
        start.settle(Duration.ofSeconds(1));
        user.remove("bound_parent"); // unbound again, as the other case starts
        user.remove("vip_gift_given");
    }
}
