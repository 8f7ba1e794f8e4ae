/*
 * Base type for JSON-backed models, with static readers that tolerate a null object or a missing
 * key. Most readers return a neutral value instead: an empty JSONArray or JSONObject, an empty
 * string, zero or false, so parsing code can chain calls without null checks. optMap fills a
 * caller's map instead of returning, and optLargeLong reads numbers that arrive as strings.
 */
package com.ralrelio.xiaodupi.model.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IModel {
    public IModel() {
    }

    public IModel(Context context, JSONObject object) {
    }

    public static JSONArray optJSONArray(JSONObject object, String key) {
        if (object == null) {
            return new JSONArray();
        }
        JSONArray optJSONArray = object.optJSONArray(key);
        return optJSONArray == null ? new JSONArray() : optJSONArray;
    }

    public static JSONObject optJSONObject(JSONObject object, String key) {
        if (object == null) {
            return new JSONObject();
        }
        JSONObject optJSONObject = object.optJSONObject(key);
        return optJSONObject == null ? new JSONObject() : optJSONObject;
    }

    public static double optDouble(JSONObject object, String key) {
        if (object == null) {
            return 0.0d;
        }
        // No default is passed, so org.json returns NaN for a missing or non-numeric key, unlike
        // the 0.0 of the null branch.
        return object.optDouble(key);
    }

    public static String optString(JSONObject object, String key) {
        if (object == null) {
            return "";
        }
        return object.optString(key, "");
    }

    public static boolean optBoolean(JSONObject object, String key) {
        if (object == null) {
            return false;
        }
        // Accepts either a JSON boolean or a number: {"k":true} and {"k":1} both give true, while
        // {"k":false}, {"k":0} or a missing key give false.
        if (!object.optBoolean(key, false) && object.optInt(key, 0) == 0) {
            return false;
        }
        return true;
    }

    public static long optLong(JSONObject object, String key) {
        if (object == null) {
            return 0;
        }
        return object.optLong(key, 0);
    }

    public static int optInt(JSONObject object, String key) {
        if (object == null) {
            return 0;
        }
        return object.optInt(key, 0);
    }

    /**
     * An empty object is returned when the array is null, the index is out of range or the element
     * is not an object.
     */
    public static JSONObject optJSONObject(JSONArray array, int index) {
        if (array == null) {
            return new JSONObject();
        }
        JSONObject optJSONObject = array.optJSONObject(index);
        return optJSONObject == null ? new JSONObject() : optJSONObject;
    }

    /**
     * Copies each entry of the nested object at key into map as strings, adding to what map
     * already holds and overwriting equal keys; a null object, a null value or a non-object value
     * leaves map untouched.
     */
    public static void optMap(JSONObject object, String key, Map<String, String> map) {
        if (object != null && !object.isNull(key)) {
            JSONObject optJSONObject = object.optJSONObject(key);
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
     * Reads the value as text and then parses it, so a quoted "12345" gives 12345; an empty or
     * missing value gives 0, and text that is not a whole number makes Long.parseLong throw
     * NumberFormatException.
     */
    public static long optLargeLong(JSONObject object, String key) {
        long parseLong;
        if (object == null) {
            return 0;
        }
        String optString = optString(object, key);
        if (TextUtils.isEmpty(optString)) {
            parseLong = 0;
        } else {
            parseLong = Long.parseLong(optString);
        }
        return parseLong;
    }
}
