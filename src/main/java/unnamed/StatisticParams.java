/*
 * Adds the shared upload fields to the caller's map, replacing entries with the same keys. App and
 * app_version are added only when an application context exists.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/** The fields every statistics upload carries: app, version, device, system and user. */
public final class StatisticParams {

    private StatisticParams() {
    }

    public static void addCommonParams(Map<String, Object> params) {
        Context context = AppContextProvider.getContext();
        if (context != null) {
            params.put("app", context.getPackageName());
            params.put("app_version", DeviceUtils.getAppVersionName(context));
        }
        params.put("platform", "android");
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("user_id", UserInfoManager.getUid());
        // Seconds since the epoch: the millisecond clock divided by 1000, with the remainder
        // dropped.
        params.put("timestamp", System.currentTimeMillis() / 1000);
    }
}
