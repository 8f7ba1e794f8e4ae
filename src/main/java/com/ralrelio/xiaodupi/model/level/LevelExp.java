/*
 * Holds a level number, the experience gained, and the start and end experience of that level,
 * read from a JSON object. Keys that are missing become zero through optInt.
 */
package com.ralrelio.xiaodupi.model.level;

import android.content.Context;

import com.ralrelio.xiaodupi.model.base.IModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 等级经验值模型
 */

public class LevelExp extends IModel implements Serializable {
    public LevelExp() {
    }

    /**
     * 当前等级
     */
    public int level;
    /**
     * 当前获得多少经验
     */
    public int levelExp;
    /**
     * 当前等级开始经验
     */
    public float startExp;
    /**
     * 当前等级结束经验
     */
    public float endExp;

    @Override
    public String toString() {
        return "LevelExp{" +
                "level=" + level +
                ", levelExp=" + levelExp +
                ", startExp=" + startExp +
                ", endExp=" + endExp +
                '}';
    }

    public LevelExp(Context context, JSONObject json) {
        super(context, json);
        this.level = json.optInt("level");
        this.levelExp = json.optInt("levelExp");
        // startExp and endExp are floats but are read with optInt, so a fractional JSON value is
        // truncated; for example, 12.7 is stored as 12.0.
        this.startExp = json.optInt("startExp");
        this.endExp = json.optInt("endExp");
        // Only endExp is clamped, so a value of -5 is stored as 0, while startExp keeps whatever
        // sign it was read with.
        if (endExp < 0) {
            endExp = 0;
        }
    }
}
