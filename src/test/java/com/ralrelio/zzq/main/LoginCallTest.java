/*
 * Runs the app's login request against StandInServer and checks that the user it returns is the
 * one the server holds. login() starts the server and the app's providers, overrides the
 * bind-number system property, and only then fires the request. The second test also starts
 * AppSdk's socket and waits for the ImConnectedEvent posted over EventBus. It then checks that the
 * server has opened a session for the logged-in uid. tearDown stops AppSdk after each test, so a
 * socket started in one test does not carry into the next.
 */
package com.ralrelio.zzq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.event.ImConnectedEvent;
import com.ralrelio.zzq.model.login.LoginModel;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;
import unnamed.AppSdk;

/**
 * zzq's login, sent as its MainFragment sends it, and the socket connect the login starts: both reach the
 * stand-in as the same watch and come back into the app (its LoginModel; ImConnectedEvent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginCallTest {

    /**
     * EventBus's default posting mode delivers on the thread that posts, which need not be the
     * test thread; volatile makes the write visible to waitFor's polling.
     */
    public volatile ImConnectedEvent connected;

    /**
     * EventBus finds this method by its annotation, and only while the test instance is
     * registered; just the socket test registers it.
     */
    @Subscribe
    public void onImConnected(ImConnectedEvent event) {
        connected = event;
    }

    /**
     * Runs after every test, including loginBringsTheWatchsUser, which never calls start.
     */
    @After
    public void tearDown() {
        AppSdk.INSTANCE.stop();
    }

    @Test
    public void loginBringsTheWatchsUser() throws Exception {
        LoginModel model = login();
        // The uid goes through String.valueOf and parseLong, so the lookup works whatever type
        // getUid returns, as long as its text is a whole number.
        JsonObject user = StandInServer.get().state.users.get(Long.parseLong(String.valueOf(model.getZzUser().getUid())));
        assertEquals(user.get("nickname").getAsString(), model.getZzUser().getNickname());
        assertEquals(user.get("pk_gold_num").getAsInt(), model.getZzUser().getPkGoldNum());
    }

    @Test
    public void socketConnectSignsInTheLoggedInUser() throws Exception {
        LoginModel model = login();
        // Registering before start means an ImConnectedEvent posted during the connect cannot be
        // missed.
        EventBus.getDefault().register(this);
        AppSdk.INSTANCE.start();
        waitFor(() -> connected != null);
        long uid = Long.parseLong(String.valueOf(model.getZzUser().getUid()));
        // The server keys its sessions by uid, so this holds only once the socket has signed in as
        // the user the login returned.
        assertTrue(StandInServer.get().state.sessions.containsKey(uid));
        // Reached only when the assertions pass; on a failure the instance stays registered until
        // the run ends.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Kotlin function-typed callbacks must return Unit.INSTANCE; success and error both land in
     * one reference, so the wait ends on either outcome.
     */
    private static LoginModel login() throws Exception {
        StandInServer.start();
        com.ralrelio.start.AppStart.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        // the watch's bind number, which zzq on a bbk watch signs in with
        org.robolectric.shadows.ShadowSystemProperties.override("ro.boot.bindnumber", "watch-10002");
        AtomicReference<Object> result = new AtomicReference<>();
        ApiProvider.INSTANCE.api().login(new TreeMap<>())
                .setSuccessCallback(m -> { result.set(m); return Unit.INSTANCE; })
                .setErrorCallback(e -> { result.set(e); return Unit.INSTANCE; })
                .execute();
        // The callbacks arrive asynchronously, so this polls until one of them has stored its
        // value.
        waitFor(() -> result.get() != null);
        // On failure the message is the error object's text, which shows why the login did not
        // yield a LoginModel.
        assertTrue(String.valueOf(result.get()), result.get() instanceof LoginModel);
        return (LoginModel) result.get();
    }

    /**
     * Checks the condition first, so a condition that already holds returns at once. Each pass
     * idles the Robolectric main looper so tasks posted to the main thread run, then sleeps 20 ms.
     * After 10 s it fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
