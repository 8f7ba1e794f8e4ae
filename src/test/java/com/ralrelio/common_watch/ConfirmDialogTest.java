/*
 * Shows the shared confirm dialog on a Robolectric activity and presses its buttons. Each listener
 * callback is recorded with its tag, so a test can check which callback ran and that it ran
 * exactly once. No test sets a tag, and each expects "default". The countdown test sets the
 * dialog's countdown fields directly. Its timer runs on another thread, so it moves both real time
 * and the shadow clock.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralrelio.common_watch.view.dialog.ConfirmDialog;

import unnamed.AppWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The shared confirm dialog: its buttons close it and tell the listener which was pressed. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    private final ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm(String tag) {
            heard.add("confirm " + tag);
        }

        @Override
        public void onCancel(String tag) {
            heard.add("cancel " + tag);
        }
    };

    private ConfirmDialog show(Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent("确定要退出对战吗？").setListener(listener);
        dialog.show();
        // Runs what show posted, so the views are laid out and the dialog is showing before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmClosesTheDialogAndConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出对战吗？", dialog.contentTextView.getText().toString());

        dialog.confirmButton.performClick();

        assertEquals(Collections.singletonList("confirm default"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesTheDialogAndCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ConfirmDialog dialog = show(activity);

        dialog.cancelButton.performClick();

        assertEquals(Collections.singletonList("cancel default"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void countdownConfirmsOnceAtZero() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppWatch.activities is shared static state, so the activity is added only for this test
        // and taken out in finally, even if an assertion fails.
        AppWatch.activities.add(activity);
        try {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.countdownEnabled = true;
            // With countdownMillis at 0 the count has nothing left to run down before the dialog
            // confirms.
            dialog.countdownMillis = 0;
            dialog.setSingleButton(true).setListener(listener);
            dialog.show();
            // The timer ticks on its own thread, once a second; each tick is posted to the main looper.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Collections.singletonList("confirm default"), heard);
            assertFalse(dialog.isShowing());
        } finally {
            AppWatch.activities.remove(activity);
        }
    }
}
