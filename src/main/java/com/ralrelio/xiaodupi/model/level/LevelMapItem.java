/*
 * Parses one map item from JSON into an id, an index, a numeric name, a colour and a clickable
 * flag. The colour string is resolved through the fixed lookup table held in the nested Color
 * enum.
 */
package com.ralrelio.xiaodupi.model.level;

import android.content.Context;

import com.ralrelio.xiaodupi.model.base.IModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 等级地图item
 */

public class LevelMapItem extends IModel implements Serializable {

    public LevelMapItem() {
    }

    /**
     * 关卡id
     */
    public int levelId;
    /**
     * 第几关
     */
    public int levelIndex;
    /**
     * 关卡名称，此处服务器返回的都是数字
     */
    public int levelName;
    /**
     * 关卡的颜色
     */
    public Color levelColor;

    public boolean isClick;

    /**
     * 颜色类型
     */
    public enum Color {
        GREEN, YELLOW, YELLOW_STAR, WHITE_STAR, BLACK;

        /**
         * Returns null for any string that is not a key in the map. Keys are matched
         * case-sensitively, so 'Green' gives null, while 'green' gives GREEN.
         */
        public static Color fromString(String theValue) {
            return map.get(theValue);
        }

        public static Map<String, Color> map = new HashMap<String, Color>() {{
            put("green", GREEN);
            put("yellow", YELLOW);
            put("yellow_star", YELLOW_STAR);
            put("white_star", WHITE_STAR);
            put("black", BLACK);
        }};

    }

    @Override
    public String toString() {
        return "LevelMapItem{" +
                "levelId=" + levelId +
                ", levelIndex=" + levelIndex +
                ", levelName=" + levelName +
                ", levelColor=" + levelColor +
                ", isClick=" + isClick +
                '}';
    }

    public LevelMapItem(Context context, JSONObject json) {
        super(context, json);
        this.levelId = json.optInt("id");
        // levelIndex and levelName are both read from the same 'num' key, so they always hold
        // equal values after this constructor runs.
        this.levelIndex = json.optInt("num");
        this.levelName = json.optInt("num");
        this.levelColor = Color.fromString(json.optString("color"));
        // optBoolean accepts a JSON boolean or the string forms 'true' and 'false'; any other
        // value, or a missing key, gives false.
        this.isClick = json.optBoolean("is_click");
    }
}
