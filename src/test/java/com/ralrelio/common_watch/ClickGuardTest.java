/*
 * Checks ClickGuard's timing on the shadow clock, which moves only when advanced: onClick returns
 * false for a tap that passes and true for one that is dropped.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import unnamed.ClickGuard;

/** The click guard the listeners call first: a quick second tap on the same view is dropped. */
@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    @Test
    public void aSecondTapOnTheSameViewWithinTheWindowIsDropped() {
        Context context = ApplicationProvider.getApplicationContext();
        View button = new View(context);
        View other = new View(context);

        assertFalse(ClickGuard.onClick(button));
        assertTrue(ClickGuard.onClick(button));
        // The guard is per view: a recent tap on one view does not block another.
        assertFalse(ClickGuard.onClick(other));

        // Counting from the tap that passed: at WINDOW_MS - 1 ms it is still dropped, and at 2 ×
        // WINDOW_MS - 1 ms it passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.WINDOW_MS - 1));
        assertTrue(ClickGuard.onClick(button));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.WINDOW_MS));
        assertFalse(ClickGuard.onClick(button));
    }
}
