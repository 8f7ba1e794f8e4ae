/*
 * Loads the native png-fix library when the class is first used, then exposes its two native
 * bitmap functions.
 */
package com.ralrelio.pngfix;

import android.graphics.Bitmap;

public class PngFix {

    static {
        System.loadLibrary("png-fix");
    }

    public static native boolean fixAlpha(Bitmap ref, Bitmap input, Bitmap output, int width, int height);

    public static native void printAllPixel(Bitmap bitmap);

}
