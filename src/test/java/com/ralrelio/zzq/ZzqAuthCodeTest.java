package com.ralrelio.zzq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user who has given no auth code yet is asked for one at the start; the watch's code is recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqAuthCodeTest {

    @Test
    public void theWatchsAuthCodeIsRecordedAtTheFirstStart() {
        assertFalse(ZzqPlay.user("watch-x1").has("xtc_code"));
        ZzqPlay.home("watch-x1");
        ZzqPlay.live(1000);
        assertTrue(ZzqPlay.user("watch-x1").get("xtc_code").getAsString().length() > 0);
    }
}
