/*
 * Gathers device and app state at crash time and turns it into report strings. generateCrashData
 * fills a CrashObject from the user session, device helpers and the probes here, serialises it
 * through JsonUtils and wraps it in a JSON array. getCrashData builds a flat JSON object of
 * underscore keys from the same probes plus the buffered log lines and custom segments, then
 * URL-encodes it. Static fields hold the state they share: the log buffer, which getLogs drains;
 * the time the class was loaded, used for running time; the background flag; custom segments; and
 * the cached total RAM. Most probes return strings so they can go straight into JSON.
 */
package com.ralrelio.dp_statistic.crash;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.ralrelio.dp_statistic.model.CrashObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.UserSession;
import unnamed.MonitorHub;
import unnamed.Logger;
import unnamed.DeviceUtils;

/**
 * 错误数据记录
 */
public class CrashDetails {
    public static final String TAG = CrashDetails.class.getSimpleName();
    /**
     * Lines collected by addLog and emptied by each getLogs call, so each report carries only the
     * lines added since the previous one.
     */
    public static ArrayList<String> logs = new ArrayList<String>();
    /**
     * Set once when the class is initialised; getRunningTime counts whole seconds from it.
     */
    public static int startTime = CrashDetails.currentTimestamp();
    public static Map<String, String> customSegments = null;
    /**
     * Starts as true, so a crash before inForeground is ever called is reported as background.
     */
    public static boolean inBackground = true;
    /**
     * 总内存
     */
    public static long totalMemory = 0;

    public static void addLog(String record) {
        logs.add(record);
    }

    public static int currentTimestamp() {
        // Whole seconds since the epoch, cut to int.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static void fillJSONIfValuesNotEmpty(JSONObject json, String... values) {
        try {
            // Takes key and value pairs; an empty or odd-length list is ignored entirely rather
            // than half applied.
            if (values.length <= 0 || values.length % 2 != 0) {
                return;
            }
            for (int pos = 0; pos < values.length; pos += 2) {
                String first = values[pos];
                String second = values[pos + 1];
                // Null or empty values are left out instead of being written as empty strings.
                // Example: ("a","1","b","") puts only a=1.
                if (second != null && second.length() > 0) {
                    json.put(first, second);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 生成错误数据
     */
    public static String generateCrashData(String stackTrace, String crash_type, String crash_name, String crash_level) {
        UserSession userSession = MonitorHub.getInstance().getUserSession();
        Context context = MonitorHub.getContext();
        CrashObject crash = new CrashObject();
        crash.user_id = userSession.getUid();
        crash.app_version = DeviceUtils.getAppVersionName(context);
        crash.os = DeviceUtils.getOs();
        crash.os_version = DeviceUtils.getOsVersion();
        crash.device = DeviceUtils.getDeviceModel();
        crash.ram_current =  CrashDetails.getRamCurrent(context);
        crash.ram_total = CrashDetails.getRamTotal(context);
        crash.disk_current = CrashDetails.getDiskCurrent();
        crash.disk_total = CrashDetails.getDiskTotal();
        crash.resolution = DeviceUtils.getResolution(context);
        crash.bat_current = CrashDetails.getBatteryLevel(context);
        crash.cpu = CrashDetails.getCpu();
        crash.manufacture = CrashDetails.getManufacturer();
        crash.orientation = CrashDetails.getOrientation(context);
        crash.online = CrashObject.StringToBooleanInt(CrashDetails.isOnline(context));
        crash.root = CrashDetails.isRooted();
        crash.background  = CrashDetails.isInBackground();
        crash.channel = userSession.getChanelType();
        crash.crash_name = crash_name;
        crash.crash_type = crash_type;
        // The reason is the text before the first newline-tab, usually the exception line.
        // Example: "E: x\n\tat A.b" gives reason "E: x" and stack "\n\tat A.b", which keeps the
        // separator.
        crash.crash_reason = stackTrace.split("\n\t")[0];
        crash.crash_stack = stackTrace.substring(stackTrace.split("\n\t")[0].length(), stackTrace.length());
        crash.crash_time = CrashDetails.getDate(new Date(), true, true);
        // The digest covers the whole trace, so the same trace always gives the same hash.
        crash.crash_md5 = CrashDetails.md5(stackTrace);
        crash.crash_level = crash_level;
        crash.is_debug = userSession.isDebug();

        String data = JsonUtils.getInstance().toJson(crash);
        Logger.log("misery", "crashName = " + crash_name );
        Logger.log("misery", "data = " + data );
        // The receiving side gets a one-element JSON array rather than a bare object.
        data = "[" + data + "]";
        return data;
    }

    public static String getCrashData(Context context, String error, Boolean nonfatal) {
        JSONObject json = new JSONObject();
        // getLogs is called while this list is built, so building a report also empties the log
        // buffer.
        CrashDetails.fillJSONIfValuesNotEmpty(json, "_error", error, "_nonfatal", Boolean.toString(nonfatal), "_logs", CrashDetails.getLogs(), "_device", DeviceUtils.getDeviceModel(), "_os", DeviceUtils.getOs(), "_os_version", DeviceUtils.getOsVersion(), "_resolution", DeviceUtils.getResolution(context), "_app_version", DeviceUtils.getAppVersionName(context), "_manufacture", CrashDetails.getManufacturer(), "_cpu", CrashDetails.getCpu(), "_opengl", CrashDetails.getOpenGL(context), "_ram_current", CrashDetails.getRamCurrent(context), "_ram_total", CrashDetails.getRamTotal(context), "_disk_current", CrashDetails.getDiskCurrent(), "_disk_total", CrashDetails.getDiskTotal(), "_bat", CrashDetails.getBatteryLevel(context), "_run", CrashDetails.getRunningTime(), "_orientation", CrashDetails.getOrientation(context), "_root", CrashDetails.isRooted(), "_online", CrashDetails.isOnline(context), "_muted", CrashDetails.isMuted(context), "_background", CrashDetails.isInBackground(), "_carrie", DeviceUtils.getCarrier(context), "_density", DeviceUtils.getDensity(context), "_locale", DeviceUtils.getLocale(), "_channel", "");
        try {
            JSONObject segments = CrashDetails.getCustomSegments();
            if (segments != null) {
                json.put("_custom", segments);
            }
        } catch (JSONException e) {
        }
        String result = json.toString();
        try {
            // If UTF-8 encoding fails, the unencoded JSON is returned instead.
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    public static JSONObject getCustomSegments() {
        JSONObject json;
        // Returning null for an empty map lets the caller leave out the _custom key.
        if (customSegments == null || customSegments.isEmpty()) {
            return null;
        }
        json = new JSONObject(customSegments);
        return json;
    }

    public static String getBatteryLevel(Context context) {
        try {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent != null) {
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Needs a known level and a positive scale; example: level 45, scale 100 gives
                // "45.0". Otherwise, or on any exception, the result is null.
                if (level > -1 && scale > 0) {
                    return Float.toString(((float) level / scale) * 100.0f);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Can't get batter level");
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getCpu() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Build.CPU_ABI;
        } else {
            // On API 21 and later, reports the first, preferred ABI in the supported list.
            return Build.SUPPORTED_ABIS[0];
        }
    }

    public static String getDate(Date date, boolean withDate, boolean withTime) {
        // New formatters are built on each call, so no format instance is shared between threads;
        // the device's default time zone applies.
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");

        String formattedDate = "";
        // A null date, or both flags false, gives an empty string.
        if (date != null) {
            if (withTime && withDate)
                formattedDate = formatDateTime.format(date);
            else if (withTime)
                formattedDate = formatTime.format(date);
            else if (withDate) formattedDate = formatDate.format(date);
        }
        return formattedDate;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDiskCurrent() {
        // Despite its name, this holds used space: total minus available, in MB. Example: 64 GiB
        // total and 16 GiB free gives 49152.
        long freespace = 0;
        // Below API 18 the int block getters are widened to long before multiplying so the byte
        // count cannot overflow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long total = ((long) stat.getBlockCount() * (long) stat.getBlockSize());
            long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            freespace = (total - free) / 1048576;
        } else {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long total = (stat.getBlockCountLong() * stat.getBlockSizeLong());
            long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            freespace = (total - free) / 1048576;
        }
        return Long.toString(freespace);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDiskTotal() {
        long total = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            total = ((long) stat.getBlockCount() * (long) stat.getBlockSize());
        } else {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            total = (stat.getBlockCountLong() * stat.getBlockSizeLong());
        }
        // Bytes are divided by 1048576, giving whole MB rounded down.
        return Long.toString(total / 1048576);
    }

    public static String getLogs() {
        StringBuilder allLogs = new StringBuilder();
        for (String s : logs) {
            allLogs.append(s).append('\n');
        }
        logs.clear();
        return allLogs.toString();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOpenGL(Context context) {
        String result = "1";
        FeatureInfo[] infos = context.getPackageManager().getSystemAvailableFeatures();
        // Uses the first feature entry whose name is null and takes the upper 16 bits of its
        // reqGlEsVersion as the major version. It stays "1" when no such entry exists or its
        // version is 0.
        if (infos != null && infos.length > 0) {
            for (FeatureInfo info : infos) {
                if (info.name == null) {
                    if (info.reqGlEsVersion != 0) {
                        result = Integer.toString((info.reqGlEsVersion & 0xffff0000) >> 16);
                    }
                    break;
                }
            }
        }
        return result;
    }

    public static String getOrientation(Context context) {
        String orientation = null;
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                orientation = "Unknown";
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "Portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "Landscape";
                break;
            case Configuration.ORIENTATION_SQUARE:
                orientation = "Square";
                break;
        }
        // Any orientation value not listed leaves this null.
        return orientation;
    }

    /**
     * 设备当前运行的内存
     */
    public static String getRamCurrent(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Memory in use in MB: cached total minus the available bytes converted to MB.
        long memory = getTotalRAM() - (mi.availMem / 1048576L);
        return Long.toString(memory);
    }

    /**
     * 设备总内存
     */
    public static String getRamTotal(Context context) {
        return Long.toString(getTotalRAM());
    }

    public static String getRunningTime() {
        return Integer.toString(CrashDetails.currentTimestamp() - startTime);
    }

    /**
     * 从 /proc/meminfo 第一行读取总内存，单位 MB
     */
    public static long getTotalRAM() {
        if (totalMemory == 0) {
            RandomAccessFile reader = null;
            String load;
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");
                // Only the first line is read. Every digit run is matched and the last one kept,
                // which is the figure in kB.
                load = reader.readLine();

                // Get the Number value from the string
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(load);
                String value = "";
                while (m.find()) {
                    value = m.group(1);
                }
                try {
                    //total / 1024
                    totalMemory = Long.parseLong(value) / 1024;
                } catch (NumberFormatException nfe) {
                    totalMemory = 0;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return totalMemory;
    }

    /**
     * 标记 APP 进入后台
     */
    public static void inBackground() {
        inBackground = true;
    }

    public static void inForeground() {
        inBackground = false;
    }

    public static String isInBackground() {
        return Boolean.toString(inBackground);
    }

    public static String isMuted(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate counts as muted; any mode not listed reports "false".
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                return "false";
            case AudioManager.RINGER_MODE_SILENT:
                return "true";
            case AudioManager.RINGER_MODE_VIBRATE:
                return "true";
        }
        return "false";
    }

    public static String isOnline(Context context) {
        // Stays null if the connectivity lookup throws, so the report may lack an online value.
        String result = null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Online only when there is an active network that is both available and connected; no
            // manager or no active network gives "false".
            if (connMgr != null && connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()) {
                result = "true";
            } else {
                result = "false";
            }
        } catch (Exception e) {
            Log.w(TAG, "Got exception determining connectivity", e);
        }
        return result;
    }

    /**
     * 设备是否被 Root
     */
    public static String isRooted() {
        // try to find su in known location
        String[] locations = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        // Returns "true" as soon as one of these paths exists; this only checks for the file,
        // nothing is run.
        for (String location : locations) {
            if (new File(location).exists()) {
                return "true";
            }
        }
        return "false";
    }

    /**
     * MD5
     */
    public static String md5(String string) {
        // Null or empty input gives an empty string, and so does a missing MD5 algorithm.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // Each byte is padded to two lowercase hex digits, so 0x0a becomes "0a" and the
                // result is always 32 characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setCustomSegments(Map<String, String> segments) {
        // Copies into a new map, so later changes to the caller's map do not reach reports.
        customSegments = new HashMap<>();
        customSegments.putAll(segments);
    }
}
