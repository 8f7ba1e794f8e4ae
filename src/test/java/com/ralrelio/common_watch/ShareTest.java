/*
 * Drives ShareEmptyActivity through a share to the chat channel and back. A 40x40 bitmap and the
 * pending-share flag are staged through the activity's static setters before it is created. The
 * test then reads the intent the activity starts: its action, its channel extra, and an image URI.
 * That URI must also be the first ClipData item, carry the read-grant flag and decode as a bitmap
 * through this app's content resolver. A second intent with a share_response type and an empty
 * error code is then delivered through onNewIntent. The test expects exactly one OnShareSuccess on
 * the default EventBus and the activity finishing.
 */
package com.ralrelio.common_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.ralrelio.common_watch.controller.ShareEmptyActivity;
import com.ralrelio.common_watch.model.event.OnShareSuccess;
import com.ralrelio.zzkit.kit.ZZKitInitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareChannels;

/**
 * A picture shared to the watch's chat goes to the watch's share service; the watch's answer,
 * read by its SDK's callback, tells the app the share went through.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    public static final class Successes {
        final List<OnShareSuccess> seen = new ArrayList<>();

        @Subscribe
        public void onShared(OnShareSuccess event) {
            seen.add(event);
        }
    }

    @Test
    public void sharesThroughTheWatchAndHearsItsAnswer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The kit's init provider runs at process start, as on a device.
        Robolectric.setupContentProvider(ZZKitInitProvider.class);
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Staged before the activity is built, since the outgoing share is checked right after
        // create().start().
        ShareEmptyActivity.setPendingShare(true);
        ShareEmptyActivity.setSharedBitmap(picture);
        Intent start = new Intent(app, ShareEmptyActivity.class).putExtra("type", "CHAT");
        Successes successes = new Successes();
        EventBus.getDefault().register(successes);
        try {
            ActivityController<ShareEmptyActivity> controller =
                    Robolectric.buildActivity(ShareEmptyActivity.class, start).create().start();

            // The first start recorded by the shadow application; it is null if the activity
            // started nothing, and the next assertion would then throw.
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(ShareChannels.ACTION_SHARE, sent.getAction());
            assertEquals("CHAT", sent.getStringExtra(ShareChannels.EXTRA_CHANNEL));
            // The watch's app reads the picture through this app's provider, under the intent's grant.
            Uri image = Uri.parse(sent.getStringExtra(ShareChannels.EXTRA_IMAGE));
            // The same URI must ride in ClipData so the read grant in the flags applies to it.
            assertEquals(image, sent.getClipData().getItemAt(0).getUri());
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Opening the URI through this app's own resolver proves the provider serves a
            // decodable image there.
            assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(image)));

            // Delivered to the live activity as the watch's reply; the test expects an empty error
            // code to count as success.
            controller.newIntent(new Intent()
                    .putExtra("xtc_share_type", "share_response")
                    .putExtra("xtc_share_error_code", ""));

            // Exactly one event: a duplicate post would fail as surely as none.
            assertEquals(1, successes.seen.size());
            assertTrue(controller.get().isFinishing());
        } finally {
            // Unregistered in finally because EventBus.getDefault() is process-wide, and a
            // leftover subscriber would keep collecting in later tests.
            EventBus.getDefault().unregister(successes);
        }
    }
}
