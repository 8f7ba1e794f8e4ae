/*
 * Checks that GuideMaskManager.onTouch turns a finger put down at x = 300 and lifted at x = 100,
 * at the same height, into exactly one LEFT report.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide overlay's mask: a finger slid across it is reported in the way it went. */
@RunWith(RobolectricTestRunner.class)
public class GuideMaskManagerTest {

    @Test
    public void aSwipeToTheLeftIsReportedAsLeft() {
        View mask = new View(ApplicationProvider.getApplicationContext());
        GuideMaskManager guide = new GuideMaskManager();
        List<GuideCallbacks.SwipeDirection> swipes = new ArrayList<>();
        // Every direction the manager reports is appended to the list.
        guide.setSwipeListener(swipes::add);

        guide.onTouch(mask, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 200f, 0));
        // The up comes 200 px to the left of the down, 100 ms later, with y unchanged.
        guide.onTouch(mask, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100f, 200f, 0));

        assertEquals(Collections.singletonList(GuideCallbacks.SwipeDirection.LEFT), swipes);
    }
}
