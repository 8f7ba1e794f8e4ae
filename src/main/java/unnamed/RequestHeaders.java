package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

/**
 * zzq's common request fields and headers, which CommonParamsInterceptor puts on every form request:
 * the watch, the app and the time, and the token signing them.
 */
public final class RequestHeaders {

    /** The Referer header of zzq's requests. */
    public static String referer = "";

    private RequestHeaders() {
    }

    public static String getUserAgent() {
        Context context = AppContextProvider.getContext();
        return "Android:" + Build.VERSION.RELEASE + ";Device:" + Build.MANUFACTURER + " " + Build.MODEL
                + ";watchId:" + WatchEnvironment.instance.getWatchId(context) + ";AppVersion:" + appVersion(context)
                + ";uid:" + WatchEnvironment.instance.getUserId();
    }

    /**
     * Adds the common fields to {@code params}, booleans as 1/0, then the token: the MD5 of every
     * value in key order followed by the environment's secret.
     */
    public static void appendCommonParams(Map<String, Object> params) {
        Context context = AppContextProvider.getContext();
        String watchId = WatchEnvironment.instance.getWatchId(context);
        params.put("system_type", "android");
        params.put("channel_type", WatchEnvironment.getChannelCode());
        params.put("source", "zzq");
        params.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("app_version", appVersion(context));
        params.put("device_id", watchId);
        params.put("watch_id", watchId);
        params.put("timestamp", ServerTimeUtils.getServerSeconds());
        params.put("is_family", FeatureFlags.tablet.isFamilyMode());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                entry.setValue((Boolean) entry.getValue() ? 1 : 0);
            }
        }
        StringBuilder signData = new StringBuilder();
        for (Object value : params.values()) {
            signData.append(value);
        }
        signData.append(ApiParams.getEnvSecret());
        params.put("token", Md5Utils.encode(signData.toString()));
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }
}
