/*
 * Builds the JSON handshake payload for a TCP connection. getConnectReqPayload fills a new Connect
 * with app, device, network and watch details, signs it, and serialises it. The signature is an
 * MD5 of every field value except the token, taken in alphabetical order of the Java field names
 * and joined without separators, followed by the caller's salt. Because fields are gathered by
 * reflection, adding or renaming any field changes the signed string.
 */
package com.ralrelio.xiaodupi.utils.network.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralrelio.xiaodupi.main.ZZApplication;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeMap;

import unnamed.AccountUtils;
import unnamed.AuthManager;
import unnamed.JsonUtils;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.Md5Utils;
import com.ralrelio.common_watch.utils.network.NetworkUtils;
import unnamed.ScreenUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.GlobalUtils;
import unnamed.WatchEnvironment;

public class Connect {

    @SerializedName("auth_key")
    public String authKey;

    @SerializedName("auth_token")
    public String authToken;

    @SerializedName("channel_type")
    public String channelType = "";

    @SerializedName("app_version")
    public String appVersion = "";

    @SerializedName("system_type")
    public String systemType = "";

    @SerializedName("device_name")
    public String deviceName = "";

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("network")
    public String network = "";

    @SerializedName("system_version")
    public String system_version = "";

    @SerializedName("carrier")
    public String carrier = "";

    @SerializedName("resolution")
    public String resolution = "";

    @SerializedName("watch_id")
    public String watchId;

    @SerializedName("watch_type")
    public String watchType;
    public String platform;

    @SerializedName("token")
    public String token;

    @SerializedName("watch_source")
    public String watchSource;

    public static String getConnectReqPayload(Context context, String salt) {
        Connect connect = new Connect();
        try {
            // In compat mode the version is fixed at "4.1". Otherwise it is the installed
            // versionName, and if the package lookup fails it keeps its initial "".
            connect.appVersion = FeatureFlags.instance.isCompatMode() ? "4.1" : context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        connect.systemType = "android";
        connect.deviceId = FeatureFlags.instance.isCompatMode() ? AccountUtils.getDeviceId(ZZApplication.appContext) : GlobalUtils.Companion.getAndroidId(ZZApplication.appContext);
        connect.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        // This is seconds since the epoch as text: 1234567 ms becomes "1234".
        connect.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        connect.network = NetworkUtils.getNetworkType();
        connect.channelType = WatchEnvironment.getChannelCode();
        connect.system_version = Build.VERSION.RELEASE;
        connect.carrier = NetworkUtils.getCarrier(context);
        connect.resolution = ScreenUtils.getResolution(context);
        connect.platform = "0";
        connect.watchType = WatchEnvironment.getChannelCode();
        connect.watchId = WatchEnvironment.instance.getWatchId(ZZApplication.appContext);
        connect.authToken = AuthManager.getAuthToken();
        connect.watchSource = "zzxy";
        // Collect all declared fields (sorted by name) except the token itself to build the signature input
        Field[] declaredFields = Connect.class.getDeclaredFields();
        // The TreeMap orders its keys by String.compareTo, which fixes the order in which values
        // are concatenated: appVersion, authKey, authToken, carrier, channelType, deviceId,
        // deviceName, network, platform, resolution, systemType, system_version, timestamp,
        // watchId, watchSource, watchType. systemType comes before system_version because 'T'
        // sorts before '_'.
        TreeMap treeMap = new TreeMap();
        try {
            int length = declaredFields.length;
            for (int i = 0; i < length; i++) {
                Field field = declaredFields[i];
                // This lets field.get read the value regardless of the field's access modifier.
                field.setAccessible(true);
                // Synthetic fields, the token being computed and serialVersionUID are skipped. A
                // null value such as authKey, which is never set here, is stored as "" and so adds
                // nothing to the string.
                if (!field.isSynthetic() && !"token".equals(field.getName()) && !TextUtils.equals("serialVersionUID", field.getName())) {
                    treeMap.put(field.getName(), field.get(connect) == null ? "" : field.get(connect).toString());
                }
            }
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        for (String name : (Set<String>) treeMap.keySet()) {
            sb.append((String) treeMap.get(name));
            Logger.log("Tcp connect info key = " + name);
        }
        // The salt goes last. For example, values "4.1", "", …, "zzxy" followed by salt "s" are
        // hashed as the single string "4.1…zzxys".
        sb.append(salt);
        connect.token = Md5Utils.md5(sb.toString());
        Logger.log("Tcp connect info key = token value = " + connect.token);
        // Serialisation happens after token is assigned, so the payload carries the signature
        // together with the values it covers.
        return JsonUtils.getInstance().toJson(connect);
    }

    @Override
    public String toString() {
        return "Connect{, appVersion='" + this.appVersion + "', systemType='" + this.systemType + "', channelType='" + this.channelType + "', deviceName='" + this.deviceName + "', deviceId='" + this.deviceId + "', timestamp='" + this.timestamp + "', network='" + this.network + "', system_version='" + this.system_version + "', carrier='" + this.carrier + "', resolution='" + this.resolution + "', watchId='" + this.watchId + "', watchType='" + this.watchType + "', platform='" + this.platform + "', token='" + this.token + "'}";
    }
}
