/*
 * Fills in the shared request parameters, the signing token and the User-Agent string for network
 * calls. signParamsForPath picks a secret by URL path and addSignedParams by flag, and both hand
 * it to signParams. signParams writes device, channel, version, time and family-mode fields into
 * the caller's map, turns Booleans into 1/0 and then stores an MD5 token computed over the values.
 * The signing key, the user secret and a cached version name are static, so every caller in the
 * process shares them. getAppVersionName and buildUserAgent both read and write that cached
 * version name.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralrelio.xiaodupi.main.ZZApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds only static members, so any change made through the setters affects every later request in
 * the process.
 */
public class ApiParams {
    /**
     * Only read and written through its accessors; none of the signing methods here use it.
     */
    public static String userSecret = "";
    /**
     * Secret used by addSignedParams when isBaby is false; setSignKey replaces it for all later
     * signing.
     */
    public static String signKey = "654321";
    /**
     * Cached package version name, null until getAppVersionName or buildUserAgent fills it.
     */
    public static String appVersionName;

    public static String getSignKey() {
        return signKey;
    }

    public static void setSignKey(String key) {
        signKey = key;
    }

    public static String getUserSecret() {
        return userSecret;
    }

    public static void setUserSecret(String secret) {
        userSecret = secret;
    }

    public static String getEnvSecret() {
        // Environment type 1 selects one secret and every other type selects the other;
        // addSignedParams uses this result when isBaby is true.
        if (EnvConfig.getInstance().getEnvType() == 1) {
            return "YOUR_API_SIGN_SECRET";
        }
        return "654321";
    }

    public static String getAppVersionName() {
        // TextUtils.isEmpty treats both null and "" as unset, so an empty cached value causes a
        // fresh package lookup.
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }
        try {
            appVersionName = ZZApplication.appContext.getPackageManager().getPackageInfo(ZZApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On a failed lookup "1.0" is cached, so later calls return it without asking the
            // package manager again.
            appVersionName = "1.0";
        }
        return appVersionName;
    }

    public static String buildUserAgent() {
        try {
            // Overwrites the shared cache on every call; if the lookup fails, whatever was cached
            // before, possibly null, goes into the string.
            appVersionName = ZZApplication.appContext.getPackageManager().getPackageInfo(ZZApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String watchId = WatchEnvironment.instance.getWatchId(ZZApplication.appContext);
        String deviceId = AccountUtils.getCurrentAccount(ZZApplication.appContext);
        // If either build field equals "unknown", the OTA model name is used instead; for example
        // manufacturer M and model W1 give "M W1".
        String deviceName = !"unknown".equals(Build.MANUFACTURER) && !"unknown".equals(Build.MODEL)
                ? Build.MANUFACTURER + " " + Build.MODEL : GlobalUtils.Companion.getOTAModel();
        // Fields are written as name:value pairs separated by semicolons, for example
        // "Android:11;Device:M W1;watchId:..." followed by the app version, uid and deviceId.
        String userAgent = "Android:" + Build.VERSION.RELEASE + ";Device:" + deviceName + ";watchId:" + watchId + ";AppVersion:" + appVersionName + ";uid:" + WatchEnvironment.instance.getUserId() + ";deviceId:" + deviceId;
        return userAgent;
    }

    public static void addSignedParams(Map<String, Object> map, boolean isBaby) {
        // isBaby true signs with the environment secret and false signs with signKey.
        signParams(map, isBaby ? getEnvSecret() : getSignKey());
    }

    public static void signParamsForPath(Map<String, Object> params, String path) {
        boolean isBaby = false;
        // Paths starting with "/watch" sign with signKey; any other path, for example
        // "/user/info", uses the environment secret. A null path throws here.
        if (!path.startsWith("/watch")) {
            isBaby = true;
        }
        addSignedParams(params, isBaby);
    }

    public static void addSystemParams(Map<String, Object> map) {
        // Always signs with signKey, the same as a "/watch" path.
        addSignedParams(map, false);
    }

    /**
     * Mutates the given map in place: it adds the fixed fields, converts Booleans and finally adds
     * "token". The same map is expected to be sent as the request.
     */
    public static void signParams(Map<String, Object> params, String secret) {
        String family_app_version;
        String str;
        Logger.debug("generateSystemParams - start");
        // A null map is ignored after the start log, and nothing is signed.
        if (params == null) {
            return;
        }
        if (params.size() > 0) {
            Logger.debug(JsonUtils.getInstance().toJson(params), "Request Params");
        }
        String deviceId = AccountUtils.getCurrentAccount(ZZApplication.appContext);
        Logger.info("当前账号： " + deviceId);
        // These puts overwrite any caller value stored under the same keys.
        params.put("system_type", "android");
        String channelType = WatchEnvironment.getChannelCode();
        params.put("channel_type", channelType);
        Logger.info("渠道：" + channelType);
        params.put("source", "zzxy");
        params.put("version", "1.0");
        if ("unknown".equals(Build.MANUFACTURER) || "unknown".equals(Build.MODEL)) {
            str = GlobalUtils.Companion.getOTAModel();
        } else {
            str = Build.MANUFACTURER + " " + Build.MODEL;
        }
        params.put("device_name", str);
        // In family mode app_version is the fixed "4.1" and the real family version goes under
        // family_app_version; otherwise app_version carries the package version name.
        if (FeatureFlags.tablet.isFamilyMode()) {
            params.put("app_version", "4.1");
            family_app_version = "family_app_version";
            str = FeatureFlags.tablet.getFamilyAppVersion();
        } else {
            family_app_version = "app_version";
            str = getAppVersionName();
        }
        params.put(family_app_version, str);
        params.put("device_id", deviceId);
        // The timestamp is in server-adjusted seconds and becomes part of the signed data.
        params.put("timestamp", ServerTimeUtils.getServerSeconds());
        // Stored as a Boolean here; the loop below turns it into 1 or 0, so the signed text holds
        // the digit.
        params.put("is_family", Boolean.valueOf(FeatureFlags.tablet.isFamilyMode()));
        // An auth_token supplied by the caller is kept; the stored token is added only when the
        // key is missing.
        if (FeatureFlags.tablet.isFamilyMode() && !params.containsKey("auth_token")) {
            params.put("auth_token", AuthManager.getAuthToken());
        }
        // Booleans are sent as 1/0.
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        // The value is replaced through Map.Entry.setValue, so the map changes during iteration
        // without adding or removing entries.
        while (it.hasNext()) {
            Map.Entry<String, Object> next = it.next();
            if (next.getValue() instanceof Boolean) {
                next.setValue(Integer.valueOf(((Boolean) next.getValue()).booleanValue() ? 1 : 0));
            }
        }
        // The token is the MD5 of all values in map order followed by the secret.
        StringBuffer signData = new StringBuffer();
        // Only values are concatenated and keys are left out. A null value appends "null". The
        // order comes from the map implementation, so the same entries in a map that iterates
        // differently give a different token.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            signData.append(entry.getValue());
        }
        Logger.info("HTTPUtils", signData.toString());
        // The secret is appended to the signed text but is never stored as a parameter.
        signData.append(secret);
        // The token is stored after the digest is computed, so a "token" entry already in the map
        // is included in the signed text and then replaced.
        params.put("token", Md5Utils.encode(signData.toString()));
        Logger.debug("generateSystemParams - end");
    }
}
