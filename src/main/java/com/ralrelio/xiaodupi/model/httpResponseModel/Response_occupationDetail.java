/*
 * Describes one detail reply assembled by Gson. A nested DetailInfoBean holds a single entry
 * (text, title, story images, voice link, status, timestamps). Top-level fields add button,
 * occupation, pop-up, recharge and speed-up stone objects, an image list, counters and ids. Every
 * accessor only reads or replaces a field; the only logic is the Kotlin null checks in
 * DetailInfoBean's content and title setters. Timestamps, day and status all stay as the raw
 * strings sent, with no parsing here.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.common_watch.model.CommonButtonModel;
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;
import com.ralrelio.xiaodupi.model.pop.SimplePopInfo;

import java.util.List;

import unnamed.ApiResponse;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Response_occupationDetail extends ApiResponse {

    /**
     * Nested entry from "detail_info". content and title start as "", so a reply that omits those
     * keys still yields empty strings rather than null.
     */
    public static final class DetailInfoBean{
            public String content = "";
            @SerializedName(value = "create_datetime")
            public String createDatetime;
            public String day;
            public String id;
            @SerializedName(value = "occupation_id")
            public String occupationId;
            /**
             * Holds the JSON "status" value under the name statusX, as a raw string.
             */
            @SerializedName(value = "status")
            public String statusX;
            /**
             * Images for the entry, in the order sent; getStoryImage returns this same list.
             */
            @SerializedName(value = "story_image")
            public java.util.List<String> storyImage;
            public String title = "";
            @SerializedName(value = "update_datetime")
            public String updateDatetime;
            @SerializedName(value = "voice_url")
            public String voiceUrl;

            public final String getContent() {
                return this.content;
            }

            public final String getCreateDatetime() {
                return this.createDatetime;
            }

            public final String getDay() {
                return this.day;
            }

            public final String getId() {
                return this.id;
            }

            public final String getOccupationId() {
                return this.occupationId;
            }

            public final String getStatusX() {
                return this.statusX;
            }

            public final java.util.List<String> getStoryImage() {
                return this.storyImage;
            }

            public final String getTitle() {
                return this.title;
            }

            public final String getUpdateDatetime() {
                return this.updateDatetime;
            }

            public final String getVoiceUrl() {
                return this.voiceUrl;
            }

            public final void setContent(String content) {
                // Throws when given null, so this setter can replace the "" default only with
                // another non-null string. Gson parsing and direct field writes bypass this check.
                Intrinsics.checkNotNullParameter(content, "<set-?>");
                this.content = content;
            }

            public final void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public final void setDay(String day) {
                this.day = day;
            }

            public final void setId(String id) {
                this.id = id;
            }

            public final void setOccupationId(String occupationId) {
                this.occupationId = occupationId;
            }

            public final void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public final void setStoryImage(java.util.List<String> storyImage) {
                this.storyImage = storyImage;
            }

            public final void setTitle(String title) {
                // Same guard as setContent, applied to title.
                Intrinsics.checkNotNullParameter(title, "<set-?>");
                this.title = title;
            }

            public final void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public final void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }
    }

    /**
     * Button data parsed with CommonButtonModel's own mapping; null when the key is absent.
     */
    @SerializedName(value = "button_info")
    public CommonButtonModel buttonInfo;
    @SerializedName(value = "detail_info")
    public DetailInfoBean detailInfo;
    public java.util.List<String> image;
    /**
     * Raw int from "is_task", read through isTask() and written through setTask.
     */
    @SerializedName(value = "is_task")
    public int isTask;
    /**
     * Raw integer from "left_time" with no conversion or formatting, unlike the string-based label
     * built in Response_homeItemList.
     */
    @SerializedName(value = "left_time")
    public int leftTime;
    /**
     * Same OccupationInfoBean type used for list entries in Response_occpationPage and for the
     * header in Response_occupationDetails.
     */
    @SerializedName(value = "occupation_info")
    public OccupationInfoBean occupationInfo;
    @SerializedName(value = "pop_info")
    public SimplePopInfo popInfo;
    @SerializedName(value = "recharge_info")
    public RechargeInfo rechargeInfo;
    @SerializedName(value = "show_guide")
    public int showGuide;
    /**
     * Parsed with SpeedUpStoneInfo's own mapping; null when the key is absent.
     */
    @SerializedName(value = "speed_up_stone_info")
    public SpeedUpStoneInfo speedUpStoneInfo;
    /**
     * Plain string from "url"; nothing here checks its format.
     */
    @SerializedName(value = "url")
    public String url;
    /**
     * Day value kept as a string, separate from the int userOccupationDay in
     * Response_occupationDetails.
     */
    @SerializedName(value = "user_day")
    public String userDay;
    /**
     * Id string from "user_detail_id", kept separately from detailInfo.id.
     */
    @SerializedName(value = "user_detail_id")
    public String userDetailId;


    public final CommonButtonModel getButtonInfo() {
        return this.buttonInfo;
    }

    public final DetailInfoBean getDetailInfo() {
        return this.detailInfo;
    }

    public final java.util.List<String> getImage() {
        return this.image;
    }

    public final int getLeftTime() {
        return this.leftTime;
    }

    public final OccupationInfoBean getOccupationInfo() {
        return this.occupationInfo;
    }

    public final SimplePopInfo getPopInfo() {
        return this.popInfo;
    }

    public final RechargeInfo getRechargeInfo() {
        return this.rechargeInfo;
    }

    public final int getShowGuide() {
        return this.showGuide;
    }

    public final SpeedUpStoneInfo getSpeedUpStoneInfo() {
        return this.speedUpStoneInfo;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUserDay() {
        return this.userDay;
    }

    public final String getUserDetailId() {
        return this.userDetailId;
    }

    public final int isTask() {
        return this.isTask;
    }

    public final void setButtonInfo(CommonButtonModel buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public final void setDetailInfo(DetailInfoBean detailInfo) {
        this.detailInfo = detailInfo;
    }

    public final void setImage(java.util.List<String> image) {
        this.image = image;
    }

    public final void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public final void setOccupationInfo(OccupationInfoBean occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

    public final void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public final void setSpeedUpStoneInfo(SpeedUpStoneInfo speedUpStoneInfo) {
        this.speedUpStoneInfo = speedUpStoneInfo;
    }

    public final void setTask(int isTask) {
        this.isTask = isTask;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUserDay(String userDay) {
        this.userDay = userDay;
    }

    public final void setUserDetailId(String userDetailId) {
        this.userDetailId = userDetailId;
    }
}
