/*
 * Opens the battle grade page, scrolls its list until a given user's row shows, taps that row and
 * checks the page that opens. list() finds the list by searching the top activity's view tree
 * depth-first, since the test has no id for it.
 */
package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.main.personalPage.PersonalHomepage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A row of the battle grade's list opens that user's page: their name, and this visit counted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ZzqPersonalPageTest {

    @Test
    public void aBattleGradeRowOpensThatUsersPageWithTheirName() {
        AppStart start = ZzqPlay.home("watch-p1");
        start.tap("对战榜").settle(Duration.ofSeconds(2));
        // This button switches the grade page to the list whose rows the test scrolls.
        start.tapId("btn_left_grade");
        RecyclerView rows = list(start.top().getWindow().getDecorView());
        // Up to 20 scrolls of 200 px, 4000 px in all, each settled for 200 ms so the new rows bind
        // before they are checked.
        for (int i = 0; i < 20 && !start.shows("小明"); i++) { // the rows lie under the header
            rows.scrollBy(0, 200);
            start.settle(Duration.ofMillis(200));
        }
        start.tap("小明").settle(Duration.ofSeconds(2));
        assertEquals(PersonalHomepage.class, start.top().getClass());
        // A count of one visitor shows that this tap was counted as a visit.
        assertTrue(start.describe(), start.shows("小明") && start.shows("1人来访"));
    }

    /**
     * Children are searched in order, so the first RecyclerView met depth-first is returned; null
     * means the tree holds none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
