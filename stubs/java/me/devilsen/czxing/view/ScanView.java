package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import me.devilsen.czxing.code.BarcodeFormat;

/**
 * Stand-in for CZXing's {@code ScanView} (me.devilsen.czxing.view), a library no registry serves. The
 * camera is a device this host lacks: whatever shows the camera's picture hands each frame to
 * {@link #onPreviewFrame(Bitmap)}. While the camera is open and a scan is running, a frame is decoded
 * with ZXing; the first QR code read stops the scan and goes to the {@link ScanListener}, and
 * {@link #startScan()} looks for the next one. Frames are read whole, whatever the scan mode, and there
 * is no zoom to turn on or off.
 */
public class ScanView extends FrameLayout {
    private final ScanBoxView mScanBox;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ScanListener mScanListener;
    private boolean mCameraOpen;
    private boolean mScanning;
    private boolean mZoomEnabled = true;
    private int mScanMode;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBox = new ScanBoxView(context);
        addView(mScanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(com.google.zxing.BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    public void setScanListener(ScanListener listener) {
        mScanListener = listener;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setScanMode(int mode) {
        mScanMode = mode;
    }

    public ScanBoxView getScanBox() {
        return mScanBox;
    }

    public void openCamera() {
        mCameraOpen = true;
    }

    public void closeCamera() {
        mCameraOpen = false;
    }

    /** Starts looking for a code in the frames that come. */
    public void startScan() {
        mScanning = true;
    }

    public void stopScan() {
        mScanning = false;
    }

    public void onDestroy() {
        stopScan();
        closeCamera();
        mScanListener = null;
    }

    /**
     * Takes one camera frame. Returns whether a code was read from it (and reported).
     */
    public boolean onPreviewFrame(Bitmap frame) {
        if (!mCameraOpen || !mScanning || frame == null) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return false;
        } finally {
            mReader.reset();
        }
        mScanning = false;
        if (mScanListener != null) {
            mScanListener.onScanSuccess(result.getText(), BarcodeFormat.QR_CODE);
        }
        return true;
    }
}
