/*
 * Holds the Gson-decoded result of finishing an occupation: updated occupation info, a finish
 * flag, a jump URI, speed-up stone and recharge info, awards, a guide flag, a remaining time, the
 * user's occupation day and a today-finish value. The class and its accessors are final.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class Response_finishOccupation extends ApiResponse {

    @SerializedName("occupation_info")
    public OccupationInfoBean occupationInfo;
    /**
     * A raw int flag, not a boolean; isOccupationFinish() returns the number itself, so callers
     * compare it themselves.
     */
    @SerializedName("is_occupation_finish")
    public int isOccupationFinish;
    @SerializedName("occupation_jump_uri")
    public String occupationJumpUri;
    @SerializedName("speed_up_stone_info")
    public SpeedUpStoneInfo speedUpStoneInfo;
    @SerializedName("recharge_info")
    public RechargeInfo rechargeInfo;
    /**
     * Uses the shared AwardsBean, so its initializer defaults apply to each award whose JSON omits
     * those keys; the list is null if awards is absent.
     */
    public List<Response_checkDate.AwardsBean> awards;

    /**
     * A plain int, so it is zero when show_guide is missing; it is separate from the per-award
     * showGuide in AwardsBean.
     */
    @SerializedName("show_guide")
    public int showGuide;
    @SerializedName("left_time")
    public int leftTime;
    @SerializedName("user_occupation_day")
    public int userOccupationDay;
    @SerializedName("today_finish")
    public int todayFinish;

    public final int getLeftTime() {
        return leftTime;
    }

    public final void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * user_occupation_day and occupation_jump_uri have getters only, so they change only through
     * decoding or the public fields.
     */
    public final int getUserOccupationDay() {
        return userOccupationDay;
    }

    public final int getTodayFinish() {
        return todayFinish;
    }

    public final void setTodayFinish(int todayFinish) {
        this.todayFinish = todayFinish;
    }

    public final OccupationInfoBean getOccupationInfo() {
        return occupationInfo;
    }

    public final void setOccupationInfo(OccupationInfoBean occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

    public final int isOccupationFinish() {
        return isOccupationFinish;
    }

    public final void setOccupationFinish(int occupationFinish) {
        this.isOccupationFinish = occupationFinish;
    }

    public final String getOccupationJumpUri() {
        return occupationJumpUri;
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

    public final List<Response_checkDate.AwardsBean> getAwards() {
        return awards;
    }

    public final void setAwards(List<Response_checkDate.AwardsBean> awards) {
        this.awards = awards;
    }

    public final int getShowGuide() {
        return showGuide;
    }

    public final void setShowGuide(int showGuide) {
        this.showGuide = showGuide;
    }

}
