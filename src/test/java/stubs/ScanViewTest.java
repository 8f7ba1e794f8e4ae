/*
 * Draws a QR code, made with ZXing's QRCodeWriter, into a 200x200 bitmap and feeds it and a blank
 * white frame to a ScanView through onPreviewFrame. onPreviewFrame returns true only when it
 * reports a code to the listener. Frames are ignored until openCamera has been called. After one
 * report the view ignores frames until startScan is called again.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CZXing's stand-in: a QR code in a camera frame reaches the scan listener. */
@RunWith(RobolectricTestRunner.class)
public class ScanViewTest {
    @Test
    public void aQrCodeInAFrameIsReportedOnceAndScanningStops() throws Exception {
        String url = "https://example.test/login?user_share_key=abc123";
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set matrix bits become black on white, the usual dark-on-light QR code.
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        final List<String> results = new ArrayList<>();
        ScanView scanView = new ScanView(ApplicationProvider.getApplicationContext());
        scanView.setScanListener(new ScanListener() {
            @Override
            public void onScanSuccess(String result, me.devilsen.czxing.code.BarcodeFormat format) {
                results.add(format + " " + result);
            }

            @Override
            public void onOpenCameraError() {
                results.add("camera error");
            }
        });
        scanView.startScan();
        // startScan alone is not enough: without openCamera, even a frame holding a code is
        // ignored.
        assertFalse(scanView.onPreviewFrame(frame));

        scanView.openCamera();
        // A frame with no code returns false and reports nothing.
        assertFalse(scanView.onPreviewFrame(blank));
        assertTrue(scanView.onPreviewFrame(frame));
        // The code was just reported, so scanning has stopped and the same frame is ignored.
        assertFalse(scanView.onPreviewFrame(frame));
        scanView.startScan();
        assertTrue(scanView.onPreviewFrame(frame));

        // Two successes and no "camera error" entry; each entry is the format's name, a space,
        // then the decoded text.
        assertEquals(2, results.size());
        assertEquals("QR_CODE " + url, results.get(0));
    }
}
