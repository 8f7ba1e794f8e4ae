/*
 * Holds the reply to the use-speed-up-stone request: one SpeedUpStoneInfo object from the
 * occupation model, read from speed_up_stone_info and null when that key is absent.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_useSpeedUpStone extends ApiResponse {
    @SerializedName("speed_up_stone_info")
    public SpeedUpStoneInfo speedUpStoneInfo;

    public SpeedUpStoneInfo getSpeedUpStoneInfo() {
        return speedUpStoneInfo;
    }

    public void setSpeedUpStoneInfo(SpeedUpStoneInfo speedUpStoneInfo) {
        this.speedUpStoneInfo = speedUpStoneInfo;
    }
}
