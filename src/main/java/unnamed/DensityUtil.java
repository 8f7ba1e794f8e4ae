package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels (and back) with the density of the app's resources, which the screen
 * adaptation sets at start; before the app context exists the system density is used.
 * Integer results round to the nearest pixel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        Resources resources = context != null ? context.getResources() : null;
        return (resources != null ? resources : Resources.getSystem()).getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        return metrics(AppContextProvider.getContext());
    }

    public static float dpToPxFloat(float dp) {
        return dp * metrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * metrics(context).density;
    }

    public static float dip2px(Context context, float dp) {
        return dp * metrics(context).density;
    }

    /** Pixels as a float, for text sizes and stroke widths. */
    public static float toPx(float dp) {
        return dpToPxFloat(dp);
    }

    public static float toTextPx(float dp) {
        return dpToPxFloat(dp);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int px2sp(float px) {
        return Math.round(px / metrics().scaledDensity);
    }
}
