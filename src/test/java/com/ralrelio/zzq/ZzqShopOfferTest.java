package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;

import com.ralrelio.zzq.main.PKShopFragment;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With no item (鸡腿) left, the start button offers the PK shop instead of a match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqShopOfferTest {

    @Test
    public void withNoItemLeftTheStartOffersTheShop() {
        ZzqPlay.user("watch-n1").addProperty("item_num", 0);
        AppStart start = ZzqPlay.home("watch-n1");
        for (int i = 0; i < 3 && !(ZzqPlay.topPage(start.top()) instanceof PKShopFragment); i++) {
            start.tapId("centerImageClick");
        }
        assertEquals(PKShopFragment.class, ZzqPlay.topPage(start.top()).getClass());
    }
}
