/*
 * Holds the Gson-decoded details of an occupation in progress: the user day, a url, occupation
 * info, speed-up stone and recharge info, an image list and a remaining time. The class and every
 * accessor are final, so it cannot be subclassed and its accessors cannot be overridden.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class Response_doingOccupationDetail extends ApiResponse {

    /**
     * user_day is kept as a String here, while Response_finishOccupation reads user_occupation_day
     * as an int.
     */
    @SerializedName("user_day")
    public String userDay;
    @SerializedName("url")
    public String url;
    @SerializedName("occupation_info")
    public OccupationInfoBean occupationInfo;
    @SerializedName("speed_up_stone_info")
    public SpeedUpStoneInfo speedUpStoneInfo;
    @SerializedName("recharge_info")
    public RechargeInfo rechargeInfo;
    /**
     * Has no SerializedName, so Gson fills it from the key image; here it is a list of strings,
     * unlike the single image strings in other beans.
     */
    public List<String> image;

    /**
     * A plain int, so it reads zero when left_time is absent, the same as in
     * Response_finishOccupation.
     */
    @SerializedName("left_time")
    public int leftTime;

    public final int getLeftTime() {
        return leftTime;
    }

    public final void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public final String getUserDay() {
        return userDay;
    }

    public final void setUserDay(String userDay) {
        this.userDay = userDay;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final OccupationInfoBean getOccupationInfo() {
        return occupationInfo;
    }

    public final void setOccupationInfo(OccupationInfoBean occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

    public final SpeedUpStoneInfo getSpeedUpStoneInfo() {
        return speedUpStoneInfo;
    }

    public final void setSpeedUpStoneInfo(SpeedUpStoneInfo speedUpStoneInfo) {
        this.speedUpStoneInfo = speedUpStoneInfo;
    }

    public final RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }

    public final void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public final List<String> getImage() {
        return image;
    }

    public final void setImage(List<String> image) {
        this.image = image;
    }
}
