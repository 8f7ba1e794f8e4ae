package me.devilsen.czxing.code;

/**
 * Stand-in for CZXing's {@code BarcodeFormat} (me.devilsen.czxing.code), a library no registry serves:
 * the kind of code a scan read.
 */
public enum BarcodeFormat {
    QR_CODE
}
