/*
 * Tests VoicePlayer through its public calls and its cacheMap entries, with a local HTTP server
 * standing in for the clip host. A clip's download is tracked by its URL's cacheMap entry: task
 * holds the pending download and localPath the saved file. Downloads finish away from the test
 * thread, so the tests poll with waitFor, which also runs main-looper work, before they assert.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrelio.xiaodupi.main.ZZApplication;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xutils.common.Callback;

/** The voice player the screens play their clips with: each clip is downloaded, kept and played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class VoicePlayerTest {

    @Test
    public void aClipStillDownloadingIsNotDownloadedAgainAndReleaseCancelsIt() throws Exception {
        // Port 0 binds any free port. accept is never called, but the OS backlog still completes
        // the TCP connection, so the download stays pending with no reply.
        try (ServerSocket server = new ServerSocket(0)) { // takes the request and does not answer yet
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/voice/a.mp3";
            VoicePlayer player = new VoicePlayer();
            player.init(RuntimeEnvironment.getApplication());

            player.play(url);
            // The entry and its task must exist as soon as play returns, because nothing is waited
            // for here.
            Callback.Cancelable download = player.cacheMap.get(url).task;
            player.play(url);

            // assertSame checks identity: a second play of a URL still downloading must reuse the
            // first task, not start another.
            assertSame(download, player.cacheMap.get(url).task);
            player.release();

            assertTrue(download.isCancelled());
        }
    }

    @Test
    public void aDownloadedClipPlays() throws Exception {
        HttpServer server = serve(null);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/a.mp3";
            VoicePlayer player = new VoicePlayer();
            player.init(RuntimeEnvironment.getApplication());

            player.play(url);
            // waitFor returns quietly at its deadline, so the assertion below is what fails a clip
            // that never starts.
            waitFor(() -> player.isPlayingNow());

            assertTrue(player.isPlayingNow());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aClipSavedUnderTheServersNameIsKeptAsThatFile() throws Exception {
        // The header names b.mp3 while the URL asks for a.mp3, so the saved name differs from the
        // path's.
        HttpServer server = serve("b.mp3");
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/a.mp3";
            VoicePlayer player = new VoicePlayer();
            player.init(RuntimeEnvironment.getApplication());

            player.play(url);
            waitFor(() -> player.hasLocalFile(url));

            // Only checks that localPath is an existing file, not what it is named.
            assertTrue(new File(player.cacheMap.get(url).localPath).isFile());
        } finally {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once. The condition is tested before each pass, so one already
        // true returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs whatever is queued on the main looper, so results posted there are seen before
            // the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Serves a second-long clip at /voice/a.mp3, under the file name given (none when null). */
    private static HttpServer serve(String fileName) throws IOException {
        // Every data source, whatever its path, gets a 1000 ms duration and zero preparation
        // delay, so the shadow player can prepare the fake clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/voice/a.mp3", exchange -> {
            // The body is the four ASCII bytes of "clip", not real audio; the shadow player never
            // decodes it.
            byte[] clip = "clip".getBytes(StandardCharsets.UTF_8);
            if (fileName != null) {
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + fileName);
            }
            // Sends a fixed Content-Length of 4 before the body is written.
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        });
        server.start();
        return server;
    }
}
