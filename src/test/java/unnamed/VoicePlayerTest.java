package unnamed;

import static org.junit.Assert.assertSame;

import com.ralrelio.xiaodupi.main.ZZApplication;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.common.Callback;

/** The voice player the screens play their clips with: each clip is downloaded, kept and played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class VoicePlayerTest {

    @Test
    public void aClipStillDownloadingIsNotDownloadedAgain() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) { // takes the request and does not answer yet
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/voice/a.mp3";
            VoicePlayer player = new VoicePlayer();
            player.init(RuntimeEnvironment.getApplication());

            player.play(url);
            Callback.Cancelable download = player.cacheMap.get(url).task;
            player.play(url);

            assertSame(download, player.cacheMap.get(url).task);
        }
    }
}
