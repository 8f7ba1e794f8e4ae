package com.ralrelio.xiaodupi.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrelio.xiaodupi.model.httpResponseModel.ResponseAppInit;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;
import unnamed.ApiClient;

/** xiaodupi's appInit, sent as its SplashActivity sends it, reaches the stand-in and comes back as ResponseAppInit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class AppInitCallTest {

    @Test
    public void appInitBringsThePrivacyMessage() throws Exception {
        StandInServer.start();
        // The content providers are started first, as Android does when the process starts.
        com.ralrelio.start.AppStart.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.Companion.getInstance().getApi().appInit(new LinkedHashMap<>())
                .setSuccessCallback(r -> { result.set(r); return Unit.INSTANCE; })
                .setErrorCallback(e -> { result.set(e); return Unit.INSTANCE; })
                .attachToActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The loop polls for up to ten seconds, idling the main looper every 20 ms so that
        // whatever is posted there, such as the callbacks, gets to run.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The error callback also fills result, so a failure reaches this message as the value
        // that came back.
        assertTrue(String.valueOf(result.get()), result.get() instanceof ResponseAppInit);
        assertEquals(StandInServer.get().state.seed.get("privacy_message").getAsString(),
                ((ResponseAppInit) result.get()).getPrivacyMsg());
    }
}
