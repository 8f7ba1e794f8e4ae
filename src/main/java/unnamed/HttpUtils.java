/*
 * Builds the common request parameters and signs them. signParams adds device, version, channel,
 * time and auth fields and turns Boolean values into 1 or 0. It then stores as token the MD5 of
 * all values, concatenated in the map's iteration order and followed by a secret. Paths starting
 * with /watch select the watch-client variant, which signs with getSignSecret and reports
 * app_version 4.1; others sign with the app key. App key, version and device id are cached in
 * static fields after the first non-empty lookup.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralrelio.zzfamily.App;
import com.tencent.tinker.lib.tinker.Tinker;
import com.ralrelio.zztcp.ZLog;

import java.util.Map;

public class HttpUtils {

    /**
     * Starts empty so getAppKey's emptiness check triggers the first lookup; an empty result is
     * looked up again on the next call.
     */
    public static String appKey = "";

    public static String appVersion;

    public static String deviceId;

    public static String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = AppInfoProvider.INSTANCE.getAppKey();
        }
        return appKey;
    }

    public static void signParams(Map<String, Object> params) {
        signParams(params, false);
    }

    public static void signParams(Map<String, Object> params, String url) {
        signParams(params, url.startsWith("/watch"));
    }

    /**
     * A null map is left untouched and gets no token.
     */
    public static void signParams(Map<String, Object> params, String signKey, boolean isWatchClient) {
        if (params == null) {
            return;
        }
        if (params.size() > 0) {
            Logger.json(JsonUtils.getInstance().toJson(params), "Request Params");
        }

        params.put("system_type", "android");// 增加安卓字段
        String channelCode = WatchEnvironment.getChannelCode();
        params.put("channel_type", channelCode);
        Logger.debug("渠道：" + channelCode);
        params.put("source", "zzfamily");
        // 增加设备信息，版本信息
        params.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("app_version", isWatchClient ? "4.1" : getAppVersion());
        params.put("version", "1.0");
        params.put("family_app_version", getAppVersion());
        params.put("resolution", ScreenUtils.getResolution(App.Companion.getContext()));
        params.put("is_pad", ScreenUtils.isPad() ? 1 : 0);
        params.put("family_device_id", "pad_" + AccountUtils.getDeviceId(App.Companion.getContext()));
        params.put("timestamp", ServerTimeUtils.getServerSeconds());
        params.put("is_family", true);
        // A caller-supplied auth_token is kept and signed as given.
        if (!params.containsKey("auth_token")) {
            params.put("auth_token", AuthManager.getAuthToken());
        }
        try {
            // Expects version-patch: a stored 2.1-7 with app version 2.1 sends patch_version 7,
            // while a different version or a name without a dash adds nothing.
            String patchName = PreferenceStore.INSTANCE.get("PreferencePatchName", "");
            String[] names = patchName.split("-");
            if (names.length > 1 && TextUtils.equals(names[0], getAppVersion())) {
                params.put("patch_version", names[1]);
                // patch_applied is 1 only when Tinker reports a loaded patch.
                params.put("patch_applied", Tinker.with(App.appContext).isTinkerLoaded() ? 1 : 0);// 上传当前补丁的生效状态
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.logE("HttpUtils", "补丁版本号异常");
        }
        // 将布尔类型转为数字后上传
        for (Map.Entry<String, Object> item : params.entrySet()) {
            Object obj = item.getValue();
            if (obj instanceof Boolean) {
                item.setValue(((Boolean) obj).booleanValue() ? 1 : 0);
            }
        }
        StringBuffer buffer = new StringBuffer();
        // Only values are signed, not keys, and their order comes from the map's iteration. The
        // same parameters in a map that iterates differently therefore give a different token.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            buffer.append(entry.getValue());
        }
        buffer.append(signKey);
        String token = Md5Utils.md5(buffer.toString());
        Logger.debug("HttpUtils", "token: " + token);
        // token is added after hashing, so it is not part of its own input.
        params.put("token", token);
    }

    public static void signParams(Map<String, Object> params, boolean isWatchClient) {
        signParams(params, isWatchClient ? HttpUtils.getSignSecret() : HttpUtils.getAppKey(), isWatchClient);
    }

    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            loadAppVersion();
        }
        return appVersion;
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppInfoProvider.INSTANCE.getDeviceId();
        }
        return deviceId;
    }

    /**
     * Returns semicolon-terminated key:value pairs, e.g. Android:13;Device:maker
     * model;AppVersion:...;uid:42;deviceId:...;
     */
    public static String getSystemInfo() {
        long userId = FamilyAppCache.INSTANCE.getUserId();
        String systemInfo = "Android:" + String.format("%s", Build.VERSION.RELEASE) + ";" +
                "Device:" + String.format("%s %s", Build.MANUFACTURER, Build.MODEL) + ";" +
                "AppVersion:" + String.format("%s", HttpUtils.getAppVersion()) + ";" +
                "uid:" + String.format("%s", userId) + ";" +
                "deviceId:" + AccountUtils.getDeviceId(App.appContext) + ";";
        return systemInfo;
    }

    /**
     * Falls back to 1.0 when the package is not found, which also stops getAppVersion from
     * retrying.
     */
    public static void loadAppVersion() {
        try {
            appVersion = App.Companion.getContext().getPackageManager().getPackageInfo(App.Companion.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "1.0";
        }
    }

    /**
     * Environment 1 gets the main secret; every other value gets the test one.
     */
    public static String getSignSecret() {
        int source = EnvHolder.INSTANCE.getEnvironment();
        if (source != 1) {
            return "YOUR_TEST_SIGN_SECRET";
        } else {
            return "YOUR_SIGN_SECRET";
        }
    }
}
