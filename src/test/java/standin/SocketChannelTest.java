/*
 * Drives SocketClient against StandInServer: setUp installs ZzqEnvironment in EnvHolder and
 * WatchSetting as the TCP setting. The test then starts the client and waits for the connect state
 * 2 before making any request. Three requests follow on one connection. battle.JoinMatch answers
 * with a Map holding time_out_time and also triggers a battle.ConfirmMatch push that NotifyHub
 * delivers to MatchScreen. battle.QuitMatch is parsed into a QuitMatchModel, and an unknown
 * service fails with code 404. WatchSetting is an inner class so that its connect-state callback
 * can write the test's state field.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralrelio.tcplib.core.TCPHostInfo;
import com.ralrelio.zzq.model.match.QuitMatchModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.EnvHolder;
import unnamed.LoadingHandle;
import unnamed.NotifyHub;
import unnamed.ServerEvent;
import unnamed.TcpCallbacks;
import unnamed.SocketClient;
import unnamed.TcpListener;
import unnamed.TcpSettingProxy;
import unnamed.ZZXYEnv;
import unnamed.ZzqEnvironment;

/**
 * zzq's socket channel against the stand-in: connect and sign in with the app's environment,
 * call a socket service, receive a push.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketChannelTest {

    /**
     * Latest connect state reported to WatchSetting.OnConnectState; null until the first report.
     */
    private final AtomicReference<Integer> state = new AtomicReference<>();

    /** The screen side: receives the match the server offers. */
    public static class MatchScreen {
        /**
         * Written by NotifyHub's delivery and read by waitFor on the test thread, hence volatile.
         */
        public volatile Map<String, Object> confirm;

        /**
         * NotifyHub routes a push to this method by matching the type in the annotation, and hands
         * over the payload as a Map.
         */
        @ServerEvent(type = "battle.ConfirmMatch")
        public void onConfirmMatch(Map<String, Object> model) {
            confirm = model;
        }
    }

    /**
     * Must run before SocketClient.start, because WatchSetting.getTcpHostInfo reads the host from
     * EnvHolder.currentEnv().
     */
    @Before
    public void setUp() {
        StandInServer.start();
        EnvHolder.INSTANCE.setEnv(new ZzqEnvironment());
        TcpSettingProxy.getInstance().setTcpSetting(new WatchSetting());
    }

    @After
    public void tearDown() {
        // Stops the shared SocketClient singleton so its connection does not outlive the test.
        SocketClient.getInstance().stop();
    }

    @Test
    public void signsInCallsAServiceAndReceivesPushes() throws Exception {
        MatchScreen screen = new MatchScreen();
        // Registered before start so the ConfirmMatch push that follows JoinMatch has a receiver.
        NotifyHub.getInstance().register(screen);
        SocketClient.getInstance().start();
        // Integer.valueOf(2).equals(...) stays false, rather than throwing, while state is still
        // null.
        waitFor(() -> Integer.valueOf(2).equals(state.get()));

        AtomicReference<Object> joined = new AtomicReference<>();
        SocketClient.getInstance().request("battle.JoinMatch", "{}", null, Map.class, null, false, callback(joined));
        // Both the direct reply and the push must arrive; they may come in either order.
        waitFor(() -> joined.get() != null && screen.confirm != null);
        assertTrue(((Map<?, ?>) joined.get()).containsKey("time_out_time"));
        assertTrue(String.valueOf(screen.confirm.get("match_key")).startsWith("match-"));

        AtomicReference<Object> quit = new AtomicReference<>();
        SocketClient.getInstance().request("battle.QuitMatch", "{}", null, QuitMatchModel.class, null, false, callback(quit));
        waitFor(() -> quit.get() != null);
        // Compares the exact class, so the reply was parsed into QuitMatchModel rather than left
        // as a generic Map.
        assertEquals(QuitMatchModel.class, quit.get().getClass());

        AtomicReference<Object> unknown = new AtomicReference<>();
        SocketClient.getInstance().request("battle.NoSuchService", "{}", null, Map.class, null, false, callback(unknown));
        waitFor(() -> unknown.get() != null);
        // onFailure stores the code as a boxed Integer, so this compares against 404 rather than a
        // response object.
        assertEquals(404, unknown.get());
    }

    /**
     * Success stores the parsed response and failure stores the int code, so a test tells the two
     * outcomes apart by the stored value's type.
     */
    private static <T> TcpCallbacks.Callback<T> callback(AtomicReference<Object> out) {
        return new TcpCallbacks.Callback<T>() {
            @Override
            public void onSuccess(T response) {
                out.set(response);
            }

            @Override
            public void onFailure(int code, String message) {
                out.set(code);
            }
        };
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Same polling as LoginCallTest: idle the main looper, sleep 20 ms, give up with "timed
        // out" after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The watch's socket setting: seeded user 10001 signs in. */
    private class WatchSetting implements TcpListener {
        @Override
        public void OnConnectState(int newState) {
            // Every state change overwrites the last one, so waitFor sees only the most recent
            // state.
            state.set(newState);
        }

        @Override
        public String getAuthToken() {
            return "";
        }

        @Override
        public String getConnectInfo() {
            // Names the device as watch-10001, matching getUid's 10001.
            return "{\"watch_id\":\"watch-10001\",\"device_id\":\"watch-10001\",\"system_type\":\"android\"}";
        }

        @Override
        public TCPHostInfo getTcpHostInfo() {
            // The cast requires the environment set in setUp to be a ZZXYEnv. The ip check fails
            // the test at connect time, not at a later timeout.
            TCPHostInfo info = ((ZZXYEnv) EnvHolder.currentEnv()).getHostInfo();
            assertNotNull(info.ip);
            return info;
        }

        @Override
        public String getUid() {
            return "10001";
        }

        @Override
        public void onKickOff() {
        }

        @Override
        public void onNetworkBreak() {
        }

        @Override
        public void onServerError(String errorMessage) {
        }

        @Override
        public LoadingHandle showLoading(Context context) {
            return null;
        }
    }
}
