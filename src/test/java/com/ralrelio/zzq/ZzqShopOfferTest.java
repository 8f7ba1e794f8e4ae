package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;

import com.ralrelio.zzq.main.PKShopFragment;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With no PK gold left (items still there), the start button offers the PK shop instead of a match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqShopOfferTest {

    @Test
    public void withNoGoldLeftTheStartOffersTheShop() {
        ZzqPlay.user("watch-n1").addProperty("pk_gold_num", 0);
        ZzqPlay.user("watch-n1").addProperty("check_day", State.today()); // today's check-in gold already taken
        AppStart start = ZzqPlay.home("watch-n1");
        for (int i = 0; i < 3 && !(ZzqPlay.topPage(start.top()) instanceof PKShopFragment); i++) {
            start.tapId("centerImageClick");
        }
        assertEquals(PKShopFragment.class, ZzqPlay.topPage(start.top()).getClass());
    }
}
