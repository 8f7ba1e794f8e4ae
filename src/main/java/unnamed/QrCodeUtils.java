package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** QR code bitmaps (UTF-8 text, no quiet zone) drawn in a colour on white. */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** The QR code of [content], [width] x [height] pixels, dark modules in [color]. */
    public static Bitmap encode(String content, int width, int height, int color) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap createQrCode(String content, int width, int height, int color) throws WriterException {
        return encode(content, width, height, color);
    }

    /** Like {@link #encode}, but null when the content cannot be encoded. */
    public static Bitmap createQrCodeBitmap(String content, int width, int height, int color) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return encode(content, width, height, color);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A black square QR code of [size] pixels, or null when the content cannot be encoded. */
    public static Bitmap createQrCodeBitmap(String content, int size) {
        return createQrCodeBitmap(content, size, size, Color.BLACK);
    }

    public static Bitmap createQrCode(String content, int size) {
        return createQrCodeBitmap(content, size);
    }

    public static Bitmap create(String content, int size) {
        return createQrCodeBitmap(content, size);
    }

    public static Bitmap createQrBitmap(String content, int size) {
        return createQrCodeBitmap(content, size);
    }
}
