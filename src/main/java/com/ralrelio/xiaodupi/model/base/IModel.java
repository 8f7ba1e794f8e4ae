package com.ralrelio.xiaodupi.model.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-tolerant JSON readers: a null object yields an empty JSONArray or JSONObject, "", 0, 0.0 or
 * false instead of throwing.
 */
public class IModel {
    public IModel() {
    }

    public IModel(Context context, JSONObject object) {
    }

    public static JSONArray optJSONArray(JSONObject object, String str) {
        if (object == null) {
            return new JSONArray();
        }
        JSONArray optJSONArray = object.optJSONArray(str);
        return optJSONArray == null ? new JSONArray() : optJSONArray;
    }

    public static JSONObject optJSONObject(JSONObject object, String str) {
        if (object == null) {
            return new JSONObject();
        }
        JSONObject optJSONObject = object.optJSONObject(str);
        return optJSONObject == null ? new JSONObject() : optJSONObject;
    }

    /**
     * A null object gives 0.0, but a missing or non-numeric key gives NaN from org.json.
     */
    public static double optDouble(JSONObject object, String str) {
        if (object == null) {
            return 0.0d;
        }
        return object.optDouble(str);
    }

    public static String optString(JSONObject object, String str) {
        if (object == null) {
            return "";
        }
        return object.optString(str, "");
    }

    public static boolean optBoolean(JSONObject object, String str) {
        if (object == null) {
            return false;
        }
        // True for boolean true or any non-zero int, e.g. {"f":2} or {"f":"1"}; {"f":0} or a
        // missing key gives false.
        if (!object.optBoolean(str, false) && object.optInt(str, 0) == 0) {
            return false;
        }
        return true;
    }

    public static long optLong(JSONObject object, String str) {
        if (object == null) {
            return 0;
        }
        return object.optLong(str, 0);
    }

    public static int optInt(JSONObject object, String str) {
        if (object == null) {
            return 0;
        }
        return object.optInt(str, 0);
    }

    public static JSONObject optJSONObject(JSONArray array, int i) {
        if (array == null) {
            return new JSONObject();
        }
        JSONObject optJSONObject = array.optJSONObject(i);
        return optJSONObject == null ? new JSONObject() : optJSONObject;
    }

    /**
     * Adds into the caller's map, overwriting existing keys; a missing, JSON-null or non-object
     * value leaves the map unchanged.
     */
    public static void optMap(JSONObject object, String str, Map<String, String> map) {
        if (object != null && !object.isNull(str)) {
            JSONObject optJSONObject = object.optJSONObject(str);
            if (optJSONObject != null) {
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    map.put(next, optJSONObject.optString(next));
                }
            }
        }
    }

    /**
     * Parses the text form of the value, so non-numeric text such as "1.5" throws
     * NumberFormatException; empty or missing gives 0.
     */
    public static long optLargeLong(JSONObject object, String str) {
        long parseLong;
        if (object == null) {
            return 0;
        }
        String optString = optString(object, str);
        if (TextUtils.isEmpty(optString)) {
            parseLong = 0;
        } else {
            parseLong = Long.parseLong(optString);
        }
        return parseLong;
    }
}
