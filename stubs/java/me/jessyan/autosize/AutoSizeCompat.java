package me.jessyan.autosize;

import android.content.res.Resources;

import unnamed.AutoSizeAdapter;

/**
 * Stand-in for AndroidAutoSize's {@code AutoSizeCompat} (me.jessyan.autosize), a library no registry
 * serves. The conversion itself is the library's own code, which the project carries as
 * {@code unnamed.AutoSizeAdapter}.
 */
public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /**
     * Rescales the resources' display metrics so that sizeInDp dp span the screen's width (or height,
     * when isBaseOnWidth is false). Needs {@link AutoSizeConfig#init} to have run ({@link InitProvider}).
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeAdapter.applyAutoSize(resources, sizeInDp, isBaseOnWidth);
    }
}
