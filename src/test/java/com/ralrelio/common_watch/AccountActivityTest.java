/*
 * Runs the account switcher under Robolectric against the watch's test accounts. Each test sets up
 * fresh accounts with no session, opens the activity and idles the main looper, then clicks list
 * rows. WatchEnvironment and PreferenceStore are shared singletons, so one test's test mode and
 * chosen account stay in place until the @After step clears them.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ralrelio.common_watch.controller.AccountActivity;
import com.ralrelio.zzq.main.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppWatch;
import unnamed.IdRes;
import unnamed.PreferenceStore;
import unnamed.WatchEnvironment;

/**
 * The account switcher of a test build (zzq, test mode, its test accounts): picking a stored account and
 * confirming makes it the watch's account after the restart, and zeroes the stored user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountActivityTest {

    /**
     * Runs after each test, pass or fail; without it test mode and the picked account would stay
     * set on the shared environment for whatever test runs next.
     */
    @After
    public void leaveTestMode() {
        WatchEnvironment.INSTANCE.setTestMode(false);
        WatchEnvironment.INSTANCE.resetSession();
    }

    @Test
    public void pickingAnAccountSwitchesTheWatch() {
        WatchEnvironment env = testAccounts();
        // The stored user the switcher starts from; once the switch is confirmed the test expects
        // this value to read back as 0.
        PreferenceStore.instance.put("PreferenceUserID", 10001L);

        AccountActivity activity = openSwitcher();
        assertEquals("当前账号: test001", activity.header.currentText.getText().toString());

        ListView list = (ListView) activity.findViewById(IdRes.listView);
        // Position counts rows as the adapter does, header included. getChildAt counts only from
        // the first visible row, so the child index is position minus getFirstVisiblePosition();
        // with the list at its top that is child 3.
        int position = 3; // the header is row 0
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals("test003", ((AccountActivity.AccountItemView) row).accountText.getText().toString());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        activity.findViewById(IdRes.confirmButton).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("切换账号要重启，UID已置空", ShadowToast.getTextOfLatestToast());
        // The session is reset before reading, so the watch id and user id are read again after
        // the switch rather than kept from before it.
        env.resetSession();
        assertEquals("test003", env.getWatchId(AppWatch.getContext()));
        assertEquals(0L, env.getUserId());
    }

    @Test
    public void tappingTheHeaderRowSelectsNoAccount() {
        testAccounts();

        AccountActivity activity = openSwitcher();
        ListView list = (ListView) activity.findViewById(IdRes.listView);
        View header = list.getChildAt(0); // the header row
        // Clicking row 0 must leave nothing picked: selectedInfo stays null and selectedUid stays
        // empty.
        list.performItemClick(header, 0, list.getItemIdAtPosition(0));

        assertNull(activity.selectedInfo);
        assertEquals("", activity.selectedUid);
    }

    /** The stand-in server and the watch's test accounts, with no session yet. */
    private static WatchEnvironment testAccounts() {
        // The server is started and the providers run before the environment is touched; then test
        // mode, the accounts, and resetSession to drop any session an earlier test left.
        standin.StandInServer.start();
        com.ralrelio.start.AppStart.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        WatchEnvironment env = WatchEnvironment.INSTANCE;
        env.setTestMode(true);
        env.createTestAccounts();
        env.resetSession();
        return env;
    }

    private static AccountActivity openSwitcher() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        // Idling runs what setup posted to the main looper, so the header text and list rows exist
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
