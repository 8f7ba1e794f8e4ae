/*
 * Exercises three UI libraries as app code uses them. SmartRefreshLayout gets synthetic touch
 * drags: a short pull does nothing, a pull past the header refreshes once and holds Refreshing
 * until finishRefresh, and a disabled layout ignores pulls. CommonNavigator, attached to a
 * MagicIndicator, builds one Title per adapter entry, moves the selection on onPageSelected and
 * rebuilds after notifyDataSetChanged. AutoSize, once its InitProvider has run, rescales the
 * display density so that a 160-wide design spans the screen width.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.InitProvider;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UI libraries' stand-ins doing their callers' work. */
@RunWith(RobolectricTestRunner.class)
public class UiStubsTest {
    /**
     * The application context, shared by all three tests.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aPullPastTheHeaderRefreshesUntilFinishRefresh() {
        SmartRefreshLayout layout = new SmartRefreshLayout(context);
        FrameLayout content = new FrameLayout(context);
        layout.addView(content);
        // A one-element array so the anonymous listener can count refreshes.
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshes[0]++;
            }
        });
        // Measured and laid out at 480x800 before any touch, so the header has a size to be pulled
        // past.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // A 40 px pull stays short of the header: no refresh, and the state is still None.
        pull(layout, 40);
        assertEquals(0, refreshes[0]);
        assertEquals(RefreshState.None, layout.getState());

        // A 600 px pull passes the header, so the listener runs once and the layout holds
        // Refreshing.
        pull(layout, 600);
        assertEquals(1, refreshes[0]);
        assertEquals(RefreshState.Refreshing, layout.getState());
        // The state is None right after the call, without waiting on the looper.
        layout.finishRefresh(false);
        assertEquals(RefreshState.None, layout.getState());

        layout.setEnableRefresh(false);
        // With refresh disabled, the same 600 px pull leaves the count at 1.
        pull(layout, 600);
        assertEquals(1, refreshes[0]);
    }

    private static void pull(View layout, float by) {
        // One down at y = 10, four moves of a quarter of `by` each, 1 ms apart, then an up at y +
        // by. For by = 600 the moves reach 160, 310, 460 and 610, and the up is at 610.
        long t = SystemClock.uptimeMillis();
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + by * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 100, y + by, 0));
    }

    /** A title that shows its selection in its text. */
    static class Title extends TextView implements IPagerTitleView {
        Title(Context context, int index) {
            super(context);
            // Unselected text; onSelected wraps it in brackets, onDeselected restores it.
            setText("tab" + index);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setText("[tab" + index + "]");
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setText("tab" + index);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }

    @Test
    public void theTabStripShowsTheAdaptersTitlesAndFollowsThePager() {
        // Kept in an array so the adapter can report a new count after the test changes it.
        final int[] count = {3};
        CommonNavigator navigator = new CommonNavigator(context);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return count[0];
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return new Title(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        navigator.setAdapter(adapter);
        MagicIndicator indicator = new MagicIndicator(context);
        // Attaching the navigator builds the titles and marks tab 0 selected, as the first
        // assertion shows.
        indicator.setNavigator(navigator);

        assertEquals("[tab0]", text(navigator, 0));
        // Tab 0 is deselected and tab 2 selected.
        indicator.onPageSelected(2);
        assertEquals("tab0", text(navigator, 0));
        assertEquals("[tab2]", text(navigator, 2));

        count[0] = 4;
        // Rebuilds from the adapter's new count of 4: tab3 appears unselected, and the selection
        // stays on tab 2.
        indicator.getNavigator().notifyDataSetChanged();
        assertEquals("tab3", text(navigator, 3));
        assertEquals("[tab2]", text(navigator, 2));
    }

    private static String text(CommonNavigator navigator, int index) {
        // The cast works because each title view is a Title, which extends TextView.
        return ((TextView) navigator.getPagerTitleView(index)).getText().toString();
    }

    @Test
    public void densityIsRescaledSoTheDesignWidthSpansTheScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        // Android creates the manifest's providers as the app starts; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(InitProvider.class, "com.ralrelio.zzfamily.autosize-init-provider");
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        // Holds only after the provider set up above has run.
        assertTrue(config.getScreenWidth() > 0);

        // Rescales against a design width of 160; the true argument selects width as the base.
        AutoSizeCompat.autoConvertDensity(app.getResources(), 160f, true);

        // Example: with a 320 px screen width, density is 320 / 160 = 2 and densityDpi is 160 * 2
        // = 320.
        float density = config.getScreenWidth() / 160f;
        assertEquals(density, app.getResources().getDisplayMetrics().density, 0.001f);
        assertEquals((int) (160 * density), app.getResources().getDisplayMetrics().densityDpi);
        assertFalse(config.isMiui());
    }
}
