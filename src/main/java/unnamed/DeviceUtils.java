/*
 * Answers questions about the running device through static calls: screen shape and size,
 * identifiers, model, OS, locale, network and carrier. Some methods read the app context from
 * AppContextProvider and return false when it is absent; others take a Context from the caller.
 * Screen-size questions are passed on to ScreenUtils. The class keeps no state, so each call reads
 * the system again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** Facts about the device the app runs on, for requests, statistics and layouts. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A tablet-sized screen (smaller side at least 600 dp). */
    public static boolean isPad() {
        return ScreenUtils.isPad();
    }

    public static boolean isPad(Context context) {
        return ScreenUtils.isPad(context);
    }

    public static boolean isLandscape() {
        Context context = AppContextProvider.getContext();
        // Without an app context the answer is false rather than an exception.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Taller than twice the width. */
    public static boolean isLongScreen() {
        // Reads the system resources' metrics. For example, 1080 by 2340 pixels gives 2340 > 2160,
        // so true, while 1080 by 1920 gives false.
        DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels > 2 * dm.widthPixels;
    }

    /** A watch: the system reports the watch feature. */
    public static boolean isWatchDevice() {
        Context context = AppContextProvider.getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /** The Android id of the device. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // A null context gives null, not an exception.
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager does not know this app's own package name;
            // callers then get an empty string.
            return "";
        }
    }

    /** "wifi", "mobile" or "" without a connection. */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a missing service or no active network leads to the empty result below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, such as Ethernet or Bluetooth tethering, is
        // reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Language and country, e.g. "zh_CN". */
    public static String getLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // A locale without a country gives a trailing underscore, for example "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        return ScreenUtils.getResolution(context);
    }

    /** The screen density bucket, e.g. "XHDPI". */
    public static String getDensity(Context context) {
        // The context must be non-null here. The first bucket whose upper bound covers the dpi
        // wins: 440 is above 320 and stops at 480, giving "XXHDPI"; exactly 160 gives "MDPI".
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= 120) {
            return "LDPI";
        } else if (dpi <= 160) {
            return "MDPI";
        } else if (dpi <= 240) {
            return "HDPI";
        } else if (dpi <= 320) {
            return "XHDPI";
        } else if (dpi <= 480) {
            return "XXHDPI";
        }
        return "XXXHDPI";
    }

    /** The mobile network operator's name, or "". */
    public static String getCarrier(Context context) {
        // A missing telephony service and a null operator name both give an empty string.
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
