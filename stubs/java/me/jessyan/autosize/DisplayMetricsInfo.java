/*
 * Holds density, density dpi, scaled density and xdpi, fixed at construction, read-only.
 */
package me.jessyan.autosize;

/**
 * Stand-in for AndroidAutoSize's {@code DisplayMetricsInfo}: one computed set of display metrics.
 */
public class DisplayMetricsInfo {
    private final float density;
    private final int densityDpi;
    private final float scaledDensity;
    private final float xdpi;

    public DisplayMetricsInfo(float density, int densityDpi, float scaledDensity, float xdpi) {
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
        this.xdpi = xdpi;
    }

    public float getDensity() {
        return density;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public float getXdpi() {
        return xdpi;
    }
}
