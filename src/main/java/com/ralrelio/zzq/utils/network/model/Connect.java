/*
 * Builds the JSON body for opening a TCP connection: getConnectReqPayload fills a new instance
 * with app, device, network and watch details plus an auth key, then signs it. The signature reads
 * every declared instance field except token by reflection, orders them by Java field name in a
 * TreeMap, joins their values, appends the caller's secret key and stores the Md5Utils hash in
 * token. JsonUtils then serializes the instance. Any field added to this class therefore joins the
 * signed string automatically, at its alphabetical position.
 */
package com.ralrelio.zzq.utils.network.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralrelio.zzq.main.App;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AuthManager;
import unnamed.JsonUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.Logger;
import unnamed.Md5Utils;
import com.ralrelio.common_watch.utils.network.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.TcpSettingProxy;
import unnamed.WatchEnvironment;

public class Connect {

    /**
     * secretKey only enters the hash and is never stored in a field, so it does not appear in the
     * JSON. If the package lookup fails, appVersion keeps its empty default.
     */
    public static String getConnectReqPayload(Context context, String secretKey) {
        Connect req = new Connect();
        try {
            req.appVersion = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        req.systemType = "android";

        req.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        // Seconds, truncated by integer division: 5999 ms gives "5".
        req.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.network = NetworkUtils.getNetworkType();
        req.channelType = WatchEnvironment.getChannelCode();
        req.system_version = Build.VERSION.RELEASE;
        req.carrier = NetworkUtils.getCarrier(context);
        req.resolution = ScreenUtils.getResolution(context);
        req.platform = "0";
        req.watchType = WatchEnvironment.getChannelCode();
        req.watchId = WatchEnvironment.instance.getWatchId(App.Companion.getAppContext());
        // Computed before the signing loop, so authKey is part of the signed string. parseLong
        // undoes String.valueOf, so it uses the same seconds value as the timestamp field. The
        // host must have at least 22 characters, or substring throws before any payload is built.
        req.authKey = AuthManager.generateAuthKey(App.Companion.getAppContext(), Long.parseLong(req.timestamp), TcpSettingProxy.getInstance().getTcpHostInfo().host.substring(0, 22));

        // The token is signed over all other field values, sorted by field name
        Field[] declaredFields = req.getClass().getDeclaredFields();
        Map<String, String> tmpMap = new TreeMap<>();
        try {
            for (final Field field : declaredFields) {
                field.setAccessible(true);
                // token is skipped because it holds the result of the signature. The
                // serialVersionUID and synthetic checks keep non-data fields out of the signed
                // string.
                if (!field.isSynthetic()
                        && !"token".equals(field.getName())
                        && !TextUtils.equals("serialVersionUID", field.getName())) {
                    // A null value signs as an empty string; for example, deviceId is never
                    // assigned here, so it adds nothing to the joined text.
                    tmpMap.put(field.getName(), (field.get(req) == null ? "" : field.get(req).toString()));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Keys sort by Java name, not by JSON name: appVersion, authKey, carrier, channelType,
        // deviceId, deviceName, network, platform, resolution, systemType, system_version,
        // timestamp, watchId, watchType. systemType sorts before system_version because 'T' sorts
        // before '_'. Values are joined with no separator.
        for (String key : tmpMap.keySet()) {
            stringBuilder.append(tmpMap.get(key));
            Logger.log("Tcp connect info key = " + key + " value = " + tmpMap.get(key));
        }
        // The secret goes after all the field values, and the hash is taken over the whole string.
        req.token = Md5Utils.md5(stringBuilder.append(secretKey).toString());
        return JsonUtils.getInstance().toJson(req);
    }

    /**
     * 应用版本
     */
    @SerializedName("app_version")
    public String appVersion = "";
    /**
     * android or ios
     */
    @SerializedName("system_type")
    public String systemType = "";          // android

    /**
     * 渠道码
     */
    @SerializedName("channel_type")
    public String channelType = "";

    /**
     * device model
     */
    @SerializedName("device_name")
    public String deviceName = "";

    /**
     * Epoch seconds as a string; null until getConnectReqPayload sets it.
     */
    @SerializedName("timestamp")
    public String timestamp;

    /**
     * device network state
     */
    @SerializedName("network")
    public String network = "";

    /**
     * os version
     */
    @SerializedName("system_version")
    public String system_version = "";

    /**
     * mobile provider
     */
    @SerializedName("carrier")
    public String carrier = "";

    /**
     * device resolution
     */
    @SerializedName("resolution")
    public String resolution = "";

    /**
     * device id
     */
    @SerializedName("device_id")
    public String deviceId;

    /**
     * 设备的唯一ID
     */
    @SerializedName("watch_id")
    public String watchId;

    /**
     * 设备的型号默认为渠道码
     */
    @SerializedName("watch_type")
    public String watchType;

    /**
     * No SerializedName, so it is serialized and signed under the name platform; set to "0".
     */
    public String platform;

    @SerializedName("auth_key")
    public String authKey;

    /**
     * MD5 of the sorted field values plus the secret key; it is left out of its own input.
     */
    @SerializedName("token")
    public String token;


    @Override
    public String toString() {
        return "Connect{" +
                "authKey='" + authKey + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", systemType='" + systemType + '\'' +
                ", channelType='" + channelType + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", network='" + network + '\'' +
                ", system_version='" + system_version + '\'' +
                ", carrier='" + carrier + '\'' +
                ", resolution='" + resolution + '\'' +
                ", watchId='" + watchId + '\'' +
                ", watchType='" + watchType + '\'' +
                ", platform='" + platform + '\'' +
                ", token='" + token + '\'' +

                '}';
    }



}
