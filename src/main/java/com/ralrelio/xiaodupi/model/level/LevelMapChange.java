/*
 * Builds the result of a level-map update from one JSON object: the changed map items, the
 * player's level and experience entries, the strings under exp.level_desc, and scalar rewards and
 * flags. Each element of the nested arrays becomes a LevelMapItem or LevelExp built by that
 * class's own JSON constructor. Every read uses an opt method, so absent keys leave the lists
 * empty, the numbers zero and the booleans false.
 */
package com.ralrelio.xiaodupi.model.level;

import android.content.Context;

import com.ralrelio.xiaodupi.model.base.IModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等级地图变化
 */

public class LevelMapChange extends IModel implements Serializable {

    public LevelMapChange() {
    }

    /**
     * 是否是最后一级
     */
    public boolean isEnd;
    /**
     * 玩家的等级与经验
     */
    public ArrayList<LevelExp> levelExps = new ArrayList<>();
    /**
     * 玩家地图的变化
     */
    public List<LevelMapItem> changeList = new ArrayList<>();

    public ArrayList<String> privilegeList=new ArrayList<>();

    /**
     * 加多少经验
     */
    public int addExp;
    /**
     * 加多少金币
     */
    public int addGold;
    /**
     * 加多少体力
     */
    public int addHp;
    /**
     * 下面一级的 id
     */
    public int nextLevelId;

    public int calorie;
    public boolean isClassGoldFinish;
    public boolean isExpFinish;
    public int gold;

    @Override
    public String toString() {
        return "LevelMapChange{" +
                "isEnd=" + isEnd +
                ", levelExps=" + levelExps +
                ", addExp=" + addExp +
                ", changeList=" + changeList +
                ", nextLevelId=" + nextLevelId +
                '}';
    }

    public LevelMapChange(Context context, JSONObject json) {
        isEnd = json.optBoolean("is_end");

        // If 'change' is missing or is not an array, changeList stays empty; otherwise its items
        // are added in array order.
        JSONArray changeJa = json.optJSONArray("change");
        if (changeJa != null) {
            for (int i = 0; i < changeJa.length(); ++i) {
                JSONObject data = changeJa.optJSONObject(i);
                LevelMapItem levelMapItem = new LevelMapItem(context, data);
                this.changeList.add(levelMapItem);
            }
        }
        // gold and the level_desc strings are read only when 'exp' is present, not JSON null, and
        // an object. This gold is kept apart from addGold, which comes from the top-level 'gold'
        // key.
        if (!json.isNull("exp")) {
            JSONObject privilegeJson = json.optJSONObject("exp");
            if (privilegeJson != null) {
                gold = privilegeJson.optInt("gold");
                JSONArray berfitJsonArray = privilegeJson.optJSONArray("level_desc");
                if (berfitJsonArray != null) {
                    int length = berfitJsonArray.length();
                    for (int i = 0; i < length; i++) {
                        try {
                            // If getString throws for an entry, the exception is printed and that
                            // entry is skipped, so privilegeList can end up shorter than the
                            // array.
                            privilegeList.add(berfitJsonArray.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Each element of 'exp_info' becomes a LevelExp, kept in array order.
        JSONArray expJa = json.optJSONArray("exp_info");
        if (expJa != null && expJa.length() > 0) {
            for (int i = 0; i < expJa.length(); ++i) {
                JSONObject data = expJa.optJSONObject(i);
                LevelExp levelExp = new LevelExp(context, data);
                this.levelExps.add(levelExp);
            }
        }
        // Missing keys leave addExp, addGold, addHp and nextLevelId at 0.
        this.addExp = json.optInt("add_exp");
        this.addGold = json.optInt("gold");
        this.addHp = json.optInt("hp");
        this.nextLevelId = json.optInt("next_id");
        // Both flags are true only for the integer 1, and any other value, including a missing
        // key, gives false. isExpFinish is read from 'is_class_sport_finish'.
        this.isClassGoldFinish = json.optInt("is_class_gold_finish") == 1;
        this.isExpFinish = json.optInt("is_class_sport_finish") == 1;
        this.calorie = json.optInt("calorie");
    }
}
