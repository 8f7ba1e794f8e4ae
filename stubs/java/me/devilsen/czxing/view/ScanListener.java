package me.devilsen.czxing.view;

import me.devilsen.czxing.code.BarcodeFormat;

/**
 * Stand-in for CZXing's {@code ScanListener}: told what a scan read, or that the camera could not open.
 */
public interface ScanListener {
    void onScanSuccess(String result, BarcodeFormat format);

    void onOpenCameraError();
}
