package com.ralrelio.zzq;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.StandInServer;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The same user signing in on a second watch puts the first one out: it shows its quit notice, whose button closes the
 * app; a relaunch reaches the home again, whose back key leaves the app. Closing MainActivity must not throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqKickOutTest {

    @Test
    public void aSecondSignInOfTheSameUserPutsTheFirstOut() throws Exception {
        AppStart start = ZzqPlay.home("watch-k1");
        long uid = ZzqPlay.user("watch-k1").get("uid").getAsLong();
        for (int i = 0; i < 50 && !StandInServer.get().state.sessions.containsKey(uid); i++) {
            ZzqPlay.live(100);
        }
        try (Socket second = new Socket("127.0.0.1", StandInServer.get().tcpPort())) {
            OutputStream out = second.getOutputStream();
            out.write("{\"type\":\"connect\",\"content\":\"{\\\"watch_id\\\":\\\"watch-k1\\\"}\"}\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            ZzqPlay.live(1500);
        }
        assertTrue(start.describe(), start.shows("当前账号已在其它手表登录，小朋友可以在该手表上登录其它账号哦~"));
        start.tapId("ib_confirm");
        assertNull(start.describe(), start.top());

        AppStart again = ZzqPlay.home("watch-k1");
        assertTrue(again.describe(), again.top() instanceof MainActivity);
        again.top().onBackPressed();
        again.settle(Duration.ofSeconds(1));
        assertNull(again.describe(), again.top());
    }
}
