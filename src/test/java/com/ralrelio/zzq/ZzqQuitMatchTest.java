package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.TextView;

import unnamed.MusicManager;
import unnamed.ViewIds;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;

import java.time.Duration;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * A quit while the match is still being looked for gives the coin back, on the server and on the home screen; the
 * matching music (one of the placeholder sounds) plays until then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqQuitMatchTest {

    @Test
    public void quitWhileMatchingGivesTheCoinBack() {
        ZzqPlay.battleSeed(60_000, 0.5);
        AppStart start = ZzqPlay.home("watch-q1");
        int coins = ZzqPlay.user("watch-q1").get("pk_gold_num").getAsInt();
        ZzqPlay.startMatch(start);
        ZzqPlay.live(3000);
        assertEquals(coins - 1, ZzqPlay.user("watch-q1").get("pk_gold_num").getAsInt());
        assertTrue("the matching music plays", MusicManager.getInstance().isPlaying("match"));
        start.top().onBackPressed();
        ZzqPlay.live(300);
        assertTrue(start.describe(), start.shows("确定要退出匹配吗？"));
        start.tapId("ib_confirm");
        ZzqPlay.live(1000);
        assertEquals(coins, ZzqPlay.user("watch-q1").get("pk_gold_num").getAsInt());
        assertEquals(String.valueOf(coins), ((TextView) start.top().findViewById(ViewIds.tvGoldCount)).getText().toString());
        assertFalse(MusicManager.getInstance().isPlaying("match"));
    }

    /** Closed while matching, the app (on its own) ends its process only once the server has the quit and gave the coin back. */
    @Test
    public void closedWhileMatchingTheServerHasTheQuitBeforeTheProcessEnds() {
        ZzqPlay.battleSeed(60_000, 0.5);
        AppStart start = ZzqPlay.home("watch-q2");
        int coins = ZzqPlay.user("watch-q2").get("pk_gold_num").getAsInt();
        ZzqPlay.startMatch(start);
        ZzqPlay.live(3000);
        synchronized (StandInServer.get().state) { // the server takes no call meanwhile
            start.top().finish();
            start.settle(Duration.ofMillis(100)); // the host destroys it
            assertFalse("the process waits for the quit's answer", ShadowProcess.wasKilled(Process.myPid()));
        }
        for (int i = 0; i < 400 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            ZzqPlay.live(50);
        }
        assertTrue("the process ends", ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(coins, ZzqPlay.user("watch-q2").get("pk_gold_num").getAsInt());
    }
}
