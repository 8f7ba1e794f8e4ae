/*
 * Static JSON accessors that accept a null object or a missing key and return a default instead:
 * an empty string, 0, false, or a new empty JSONArray or JSONObject. ClothModel reads its stored
 * garment JSON through them, so it can call length() and string methods on the results without
 * null checks. The two constructors do nothing.
 */
package com.ralrelio.zzq.model.skeleton;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IModel {

    public IModel() {
    }

    public IModel(Context context, JSONObject jsonObject) {
    }

    public static boolean optBoolean(JSONObject o, String key) {
        if (o == null) {
            return false;
        }
        // True for a boolean true or any value that reads as a nonzero int; e.g. 1 or "1" give
        // true, while 0 or a missing key give false.
        return o.optBoolean(key, false) || o.optInt(key, 0) != 0;
    }

    public static double optDouble(JSONObject o, String key) {
        if (o == null) {
            return 0;
        }
        // A missing or non-numeric value gives NaN from the library, not 0; only a null object
        // gives 0.
        return o.optDouble(key);
    }

    public static int optInt(JSONObject o, String key) {
        if (o == null) {
            return 0;
        }
        return o.optInt(key, 0);
    }

    public static JSONArray optJSONArray(JSONObject o, String key) {
        if (o == null) {
            return new JSONArray();
        } else {
            if (o.optJSONArray(key) == null) {
                return new JSONArray();
            } else {
                return o.optJSONArray(key);
            }
        }

    }

    public static JSONObject optJSONObject(JSONArray o, int index) {
        if (o == null) {
            return new JSONObject();
        } else {
            JSONObject json = o.optJSONObject(index);
            if (json == null) {
                return new JSONObject();
            } else {
                return json;
            }
        }
    }

    public static JSONObject optJSONObject(JSONObject o, String key) {
        if (o == null) {
            return new JSONObject();
        } else {
            JSONObject json = o.optJSONObject(key);
            if (json == null) {
                return new JSONObject();
            } else {
                return json;
            }
        }
    }

    public static long optLargeLong(JSONObject o, String key) {
        if (o == null) {
            return 0L;
        }
        String value = optString(o, key);
        // Parses the string form with Long.valueOf, so a missing key gives 0 but a non-numeric
        // value such as "abc" throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0L : Long.valueOf(value).longValue();
    }

    public static long optLong(JSONObject o, String key) {
        if (o == null) {
            return 0;
        }
        return o.optLong(key, 0);
    }

    public static void optMap(JSONObject o, String key, Map<String, String> map) {
        if (o == null) {
            return;
        }

        // isNull is true both for a missing key and for a JSON null, so neither touches the map;
        // entries already in the map with the same keys are overwritten.
        if (o.isNull(key)) {
            return;
        }

        JSONObject json = o.optJSONObject(key);
        if (json != null) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                map.put(next, json.optString(next));
            }
        }
    }

    public static String optString(JSONObject o, String key) {
        if (o == null) {
            return "";
        }
        return o.optString(key, "");
    }
}
