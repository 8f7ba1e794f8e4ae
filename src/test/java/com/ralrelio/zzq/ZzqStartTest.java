/*
 * Checks that a launch of the app opens SplashActivity asking for consent, and that a consent
 * given once is not asked again at the next launch.
 */
package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** zzq's start as the launcher starts it: the Application, the launcher activity and its privacy consent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqStartTest {

    @Test
    public void launcherAsksForConsent() {
        // The server is started before launch, as the app calls it when it starts.
        standin.StandInServer.start();
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        assertEquals(SplashActivity.class, start.top().getClass());
        assertTrue(start.describe(), start.shows("阅读并同意"));
    }

    @Test
    public void consentIsKeptForTheNextStart() {
        standin.StandInServer.start();
        // Consent is given on the first launch only; nothing else is done before relaunching.
        new AppStart("com.ralrelio.zzq").launch().tap("阅读并同意");
        AppStart again = new AppStart("com.ralrelio.zzq").launch();
        // The second launch shares the stored consent from the first, so its button no longer
        // shows.
        assertFalse(again.describe(), again.shows("阅读并同意"));
    }
}
