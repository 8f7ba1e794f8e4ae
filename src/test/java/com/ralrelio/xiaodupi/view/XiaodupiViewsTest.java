/*
 * Robolectric tests, drawn with native graphics, that drive the module's views directly on plain
 * input: the pager adapter, the rotary wheel, the bind dialog, the account row, the share dialog
 * and the hollow-out layout. Each test hosts its view in a bare FragmentActivity from activity().
 * Work that ends on other threads is awaited by pumping the main looper in a loop with short
 * sleeps, always under a wall-clock limit. The two network tests point the zz.server.http system
 * property at a local port before any request is made.
 */
package com.ralrelio.xiaodupi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.model.share.ShareInfo;
import com.ralrelio.xiaodupi.view.dialog.BindDialog;
import com.ralrelio.xiaodupi.view.dialog.ShareUserInfoDialog;
import com.ralrelio.xiaodupi.view.photo.view.HollowOutConstraintLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiClient;
import unnamed.CollectionAccountProvider;
import unnamed.RetrofitManager;

/** xiaodupi's own views, each on the plain input its screens give it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XiaodupiViewsTest {

    /**
     * Gives each test a fresh folder for the PNG files png() writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup() takes the activity through create, start and resume, so views set as its content are
     * attached to a live window.
     */
    private FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void aPagerShowsItsFirstPage() {
        FragmentActivity activity = activity();
        ViewPager pager = new ViewPager(activity);
        // The adapter's fragments are placed in the pager by its id, so the pager needs a real one
        // rather than NO_ID.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment first = new Fragment();
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(activity.getSupportFragmentManager()) {
        };
        // A one-item list makes the fragment the only page, page 0.
        adapter.fragments = Collections.singletonList(first);
        pager.setAdapter(adapter);
        // The pager fills its pages during layout, which runs on the main looper, so the looper
        // must be idled before the fragment counts as added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());
    }

    @Test
    public void theWheelTakesOnlyTheImagesOfItsLastList() throws Exception {
        FragmentActivity activity = activity();
        RotaryTableView wheel = new RotaryTableView(activity);
        activity.setContentView(wheel);
        // the earlier list's loads are still on their way when the new, shorter list comes
        wheel.setImages(Arrays.asList(png("a", 2), png("b", 3), png("c", 5)));
        wheel.setImages(Collections.singletonList(png("d", 7)));
        // The loop stops at whichever comes first: ten seconds overall, or one second after the
        // 7-pixel image appears.
        long end = System.currentTimeMillis() + 10000;
        long settled = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(end, settled)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The MAX_VALUE check sets the one-second deadline only once, instead of pushing it
            // forward on each pass.
            if (settled == Long.MAX_VALUE && wheel.bitmaps.get(0).getWidth() == 7) {
                settled = System.currentTimeMillis() + 1000; // let the earlier loads land too
            }
            Thread.sleep(20);
        }
        // One bitmap, 7 pixels wide, means the late loads of a, b and c were dropped, not added or
        // swapped in.
        assertEquals(1, wheel.bitmaps.size());
        assertEquals(7, wheel.bitmaps.get(0).getWidth());
    }

    @Test
    public void theWheelSizesItsIconsByImagesThatComeAfterItsLayout() throws Exception {
        FragmentActivity activity = activity();
        RotaryTableView wheel = new RotaryTableView(activity);
        activity.setContentView(wheel);
        shadowOf(Looper.getMainLooper()).idle(); // laid out before the draw's images arrive
        wheel.setImages(Arrays.asList(png("a", 2), png("b", 3), png("c", 5)));
        shadowOf(Looper.getMainLooper()).idle();
        // imgSize above zero shows the icon size was worked out even though the images came after
        // the first layout.
        assertTrue(wheel.imgSize > 0);
    }

    /**
     * Writes a blank size-by-size ARGB PNG into the temporary folder and returns its absolute
     * path.
     */
    private String png(String name, int size) throws Exception {
        File file = folder.newFile(name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aFailedBindCheckLetsTheNextTickCheckAgain() throws Exception {
        AppStart.startProviders(RuntimeEnvironment.getApplication());
        int closed;
        // Binding port 0 takes a free port; closing the socket straight away leaves nothing
        // listening there, so a connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("zz.server.http", "http://127.0.0.1:" + closed + "/"); // nothing answers there
        BindDialog dialog = new BindDialog(activity());
        dialog.checkBind2();
        long end = System.currentTimeMillis() + 10000;
        // Ends as soon as checking clears or after ten seconds; the assertion below tells the two
        // apart.
        while (dialog.checking && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(dialog.checking);
    }

    @Test
    public void theAccountRowChecksTheBindAgainAfterAFailedCheck() throws Exception {
        AppStart.startProviders(RuntimeEnvironment.getApplication());
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/watchUser/checkBind", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(500, -1); // the server fails the check
            exchange.close();
        });
        server.start();
        System.setProperty("zz.server.http", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ReflectionHelpers.setField(ApiClient.getInstance(), "api", null); // the client is made for this server
        ((Map<?, ?>) ReflectionHelpers.getField(RetrofitManager.getInstance(), "retrofits")).clear();
        CollectionAccountProvider row = new CollectionAccountProvider(activity());
        try {
            row.startRefresh();
            long end = System.currentTimeMillis() + 10000;
            long answered = Long.MAX_VALUE;
            // Same pattern as the wheel test: once the first request is counted, one more second
            // lets the 500 reach the row.
            while (System.currentTimeMillis() < Math.min(end, answered)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (answered == Long.MAX_VALUE && asked.get() == 1) {
                    answered = System.currentTimeMillis() + 1000; // let the failure reach the row
                }
                Thread.sleep(20);
            }
            // Stopping and starting again acts as the row being hidden and shown.
            row.stopRefresh();
            row.startRefresh(); // the row shown again checks again
            end = System.currentTimeMillis() + 5000;
            // This wait only sleeps, because asked is bumped on the server's own thread.
            while (asked.get() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(2, asked.get());
        } finally {
            row.stopRefresh();
            server.stop(0);
        }
    }

    @Test
    public void aClosedShareCardLeavesTheBus() {
        ShareUserInfoDialog card = new ShareUserInfoDialog(activity(), new ShareInfo());
        card.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel is clicked only after the dialog has been shown and the looper idled, so whatever
        // it registered on show has run.
        card.btnCancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(card));
    }

    @Test
    public void aHoleRoundsTheBottomCornerItsMaskNames() {
        HollowOutConstraintLayout layout = new HollowOutConstraintLayout(activity());
        layout.cornerRadius = 20;
        layout.hollowPaddingLeft = layout.hollowPaddingTop = layout.hollowPaddingRight = layout.hollowPaddingBottom = 10;
        layout.setCorners(3); // the bottom-right corner alone
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        // With paddings of 10 the hole spans 10 to 90 on both axes, and a radius of 20 puts the
        // rounded corner's centre at (70, 70); (88, 88) lies about 25.5 from it, outside the arc,
        // while (12, 88) sits in a square corner inside the hole.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(picture));
        // the frame fills a rounded corner of the hole; a square corner shows the hole's wash
        assertEquals(0xff, Color.alpha(picture.getPixel(88, 88)));
        assertEquals(0x40, Color.alpha(picture.getPixel(12, 88)));
    }
}
