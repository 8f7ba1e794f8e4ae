/*
 * Holds the reply to the start-occupation request as Gson builds it: a user detail id, the
 * vip_occupation_voucher int, an OccupationInfoBean and a DetailInfoBean with day, status, text,
 * images and a voice URL. Field initializers act as defaults when a key is absent, because Gson
 * builds the object through its no-argument constructor before it sets fields from the JSON. The
 * getters and setters read and write the public fields directly.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_startOccupation extends ApiResponse {
    @SerializedName("user_detail_id")
    public String userDetailId;
    /**
     * Starts at -1 so that a reply without vip_occupation_voucher can be told apart from one that
     * sends 0. For example, a reply of {} leaves getVipOccupationVoucher() returning -1, and an
     * explicit JSON value overwrites it.
     */
    @SerializedName("vip_occupation_voucher")
    public int vipOccupationVoucher = -1;
    @SerializedName("occupation_info")
    public OccupationInfoBean occupationInfo;
    @SerializedName("detail_info")
    public DetailInfoBean detailInfo;

    public DetailInfoBean getDetailInfo() {
        return detailInfo;
    }

    public OccupationInfoBean getOccupationInfo() {
        return occupationInfo;
    }

    public String getUserDetailId() {
        return userDetailId;
    }

    public int getVipOccupationVoucher() {
        return vipOccupationVoucher;
    }

    public void setDetailInfo(DetailInfoBean detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setOccupationInfo(OccupationInfoBean occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

    public void setUserDetailId(String userDetailId) {
        this.userDetailId = userDetailId;
    }

    public void setVipOccupationVoucher(int vipOccupationVoucher) {
        this.vipOccupationVoucher = vipOccupationVoucher;
    }

    public static class DetailInfoBean {
        public String day;
        public String id;
        @SerializedName("occupation_id")
        public String occupationId;
        @SerializedName("create_datetime")
        public String createDatetime;
        @SerializedName("update_datetime")
        public String updateDatetime;
        /**
         * The JSON key status is read into statusX, so the Java name and the key differ here.
         * Renaming the field requires keeping the annotation.
         */
        @SerializedName("status")
        public String statusX;
        /**
         * title and content default to empty strings when their keys are missing, so callers can
         * use them without a null check in that case. An explicit JSON null still replaces them
         * with null.
         */
        public String title = "";
        public String content = "";
        /**
         * story_image arrives as a JSON array of strings, and the field is null when the key is
         * absent. The getter returns this same list, so changes made through it alter this object.
         */
        @SerializedName("story_image")
        public List<String> storyImage;
        @SerializedName("voice_url")
        public String voiceUrl;

        public String getContent() {
            return content;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public String getDay() {
            return day;
        }

        public String getId() {
            return id;
        }

        public String getOccupationId() {
            return occupationId;
        }

        public String getStatusX() {
            return statusX;
        }

        public List<String> getStoryImage() {
            return storyImage;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOccupationId(String occupationId) {
            this.occupationId = occupationId;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public void setStoryImage(List<String> storyImage) {
            this.storyImage = storyImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
    }
}
