package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen facts and window flags. Sizes are of the app's display (the application context, or the
 * given one). A screen whose smaller side is at least 600 dp counts as a pad; anything smaller is
 * a small (watch or phone) screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Resources resources(Context context) {
        Context c = context != null ? context : AppContextProvider.getContext();
        return c != null ? c.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics(Context context) {
        return resources(context).getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** Height of the area the app's windows get, without the system bars. */
    public static int getWindowHeight(Context context) {
        return getScreenHeight(context);
    }

    /** "width*height" in pixels, as the servers take it. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = resources(context);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isPad(Context context) {
        return resources(context).getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad() {
        return isPad(null);
    }

    public static boolean isPadLayout(Context context) {
        return isPad(context);
    }

    public static boolean isLargeScreen() {
        return isPad(null);
    }

    public static boolean isSmallScreen(Context context) {
        return !isPad(context);
    }

    public static boolean isSmallScreen() {
        return isSmallScreen(null);
    }

    public static boolean isTablet() {
        return TabletUtils.isTablet();
    }

    public static boolean isTablet(Context context) {
        return TabletUtils.isTablet();
    }

    public static boolean isScreenRound() {
        Configuration configuration = resources(null).getConfiguration();
        return Build.VERSION.SDK_INT >= 23 && configuration.isScreenRound();
    }

    /** Taller than wide. */
    public static boolean isVertical() {
        DisplayMetrics dm = metrics(null);
        return dm.heightPixels > dm.widthPixels;
    }

    public static boolean isWatchVertical() {
        return isVertical();
    }

    public static boolean isWideScreen() {
        DisplayMetrics dm = metrics(null);
        return dm.widthPixels > dm.heightPixels;
    }

    /** Sides within a tenth of each other. */
    public static boolean isSquareScreen(Context context) {
        DisplayMetrics dm = metrics(context);
        float ratio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return ratio <= 1.1f;
    }

    /** True when the raw screen point (x, y) lies on the view. */
    public static boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(x, y);
    }

    private static void setWindowFlag(Window window, int flag, boolean on) {
        if (window == null) {
            return;
        }
        if (on) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }

    public static void setKeepScreenOn(Window window, boolean on) {
        setWindowFlag(window, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, on);
    }

    public static void keepScreenOn(Window window, boolean on) {
        setKeepScreenOn(window, on);
    }

    public static void setFlag(Window window, boolean on) {
        setKeepScreenOn(window, on);
    }

    /** Blocks screenshots and screen recording of the window while on. */
    public static void setSecureFlag(Window window, boolean on) {
        setWindowFlag(window, WindowManager.LayoutParams.FLAG_SECURE, on);
    }

    public static void setFullScreen(Window window, boolean on) {
        setWindowFlag(window, WindowManager.LayoutParams.FLAG_FULLSCREEN, on);
    }

    /** Dark status bar icons on a light bar when on. */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Cut-out (notch) handling: spacers above content take the height of the cut-out. */
    public static final Notch notchHelper = new Notch();
    public static final Notch notch = notchHelper;

    public static final class Notch {

        private Notch() {
        }

        /** True when the screen has a display cut-out at its top. */
        public boolean hasNotch(Context context) {
            return notchHeight(context) > 0;
        }

        public int notchHeight(Context context) {
            if (Build.VERSION.SDK_INT < 28 || !(context instanceof android.app.Activity)) {
                return 0;
            }
            WindowInsets insets = ((android.app.Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (insets == null || insets.getDisplayCutout() == null) {
                return 0;
            }
            return insets.getDisplayCutout().getSafeInsetTop();
        }

        /** Gives the spacer view the height of the cut-out. */
        public void adaptNotch(View spacer) {
            if (spacer == null) {
                return;
            }
            int height = notchHeight(spacer.getContext());
            if (height > 0) {
                android.view.ViewGroup.LayoutParams lp = spacer.getLayoutParams();
                if (lp != null) {
                    lp.height = height;
                    spacer.setLayoutParams(lp);
                }
            }
        }

        public void applyNotchPadding(View spacer) {
            adaptNotch(spacer);
        }
    }
}
