package stubs.natives;

import android.graphics.Bitmap;

import com.ralrelio.pngfix.PngFix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library png-fix: the natives of {@link PngFix}, for Robolectric, the apps'
 * host here. fixAlpha(ref, input, output, x, y) gives each pixel of input the alpha of the matching
 * pixel of ref (ref may be larger or smaller: it is sampled at the same relative place). A pixel that
 * was fully transparent in input has lost its colour, so it takes the colour of output at the same
 * place shifted by (x, y) (as its caller passes: input's place within output), when output is given
 * and covers it. Returns false when a bitmap is missing or input cannot be written.
 */
@Implements(PngFix.class)
public class ShadowPngFix {
    @Implementation
    protected static boolean fixAlpha(Bitmap ref, Bitmap input, Bitmap output, int offsetX, int offsetY) {
        if (ref == null || input == null) {
            return false;
        }
        int rw = ref.getWidth(), rh = ref.getHeight(), iw = input.getWidth(), ih = input.getHeight();
        int ow = output != null ? output.getWidth() : 0, oh = output != null ? output.getHeight() : 0;
        int[] rp = new int[rw * rh], ip = new int[iw * ih], op = new int[ow * oh];
        ref.getPixels(rp, 0, rw, 0, 0, rw, rh);
        input.getPixels(ip, 0, iw, 0, 0, iw, ih);
        if (output != null) {
            output.getPixels(op, 0, ow, 0, 0, ow, oh);
        }
        boolean changed = false;
        for (int y = 0; y < ih; y++) {
            int ry = (int) ((long) y * rh / ih);
            for (int x = 0; x < iw; x++) {
                int rx = (int) ((long) x * rw / iw);
                int want = rp[ry * rw + rx] >>> 24;
                int cur = ip[y * iw + x];
                if (cur >>> 24 == want) {
                    continue;
                }
                int rgb = cur & 0xFFFFFF;
                int ox = x + offsetX, oy = y + offsetY;
                if (cur >>> 24 == 0 && output != null && ox >= 0 && oy >= 0 && ox < ow && oy < oh) {
                    rgb = op[oy * ow + ox] & 0xFFFFFF;
                }
                ip[y * iw + x] = want << 24 | rgb;
                changed = true;
            }
        }
        if (changed) {
            try {
                input.setPixels(ip, 0, iw, 0, 0, iw, ih);
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return true;
    }
}
