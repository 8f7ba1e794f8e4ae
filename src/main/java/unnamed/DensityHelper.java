package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Undoes the design-width density adaptation (AutoSizeCompat) for screens that opt out of it: the
 * resources get the device's own metrics back.
 */
public final class DensityHelper {

    private DensityHelper() {
    }

    public static void reset(Resources resources) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        AutoSizeAdapter.applyDisplayMetrics(resources, system.density, system.densityDpi, system.scaledDensity,
                system.xdpi);
    }
}
