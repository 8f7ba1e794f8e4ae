/*
 * Sends familyInit with an empty parameter map through ApiHolder's API, the way the home sends it,
 * then checks that App's FamilyInitModel was filled in. The server and the app's providers are
 * started by hand because no activity is launched. The test then pumps the main looper until
 * either callback writes to a shared AtomicReference.
 */
package com.ralrelio.zzfamily.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.model.FamilyInitModel;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;
import unnamed.ApiHolder;

/** zzfamily's familyInit, sent as its home sends it, reaches the stand-in and lands in the app's init model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class FamilyInitCallTest {

    @Test
    public void familyInitStoresTheInitModel() throws Exception {
        StandInServer.start();
        com.ralrelio.start.AppStart.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        // Holds true on success or the Throwable on error; null means no answer yet.
        AtomicReference<Object> done = new AtomicReference<>();
        ApiHolder.Companion.getInstance().getApi().familyInit(new LinkedHashMap<>())
                .setShowErrorToast(false)
                .setOnSuccess(new FamilyInitSuccess(() -> { done.set(true); return Unit.INSTANCE; }))
                .setOnError(e -> { done.set(e); return Unit.INSTANCE; })
                .execute();
        // Waits up to 10 seconds. Idling the main looper runs the posted callbacks, and the sleep
        // gives the request time to finish in the background.
        long end = System.currentTimeMillis() + 10000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On a timeout this compares true with null; on an error it compares true with the
        // exception. Either way the failure message shows the cause.
        assertEquals(true, done.get());
        FamilyInitModel model = App.Companion.getFamilyInitModel();
        assertNotNull(model);
        assertEquals(50, model.getPhotoTextLimit());
        // The model's timestamp is in seconds, so the current millis are divided by 1000 and a
        // difference of up to 60 s is allowed.
        assertTrue(Math.abs(model.getTimestamp() - System.currentTimeMillis() / 1000) < 60);
    }
}
