/*
 * Gson-mapped reply pairing an occupation header (OccupationInfoBean), cartoon info, a button and
 * the user's day count with a list of per-day OccupationDetailsBean entries. Each entry mixes
 * server fields with local display state (expanded flag, line count, voice selection,
 * auto-expand), which code can set directly on the shared objects. Accessors only read or replace
 * fields and return lists as the same references.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.common_watch.model.CommonButtonModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_occupationDetails extends ApiResponse {

    @SerializedName("occupation_info")
    public OccupationInfoBean occupationInfo;
    @SerializedName("cartoon_info")
    public CartoonInfoBean cartoonInfo;
    @SerializedName("button_info")
    public CommonButtonModel buttonInfo;
    /**
     * An int here, while the comparable day fields in the other replies are strings.
     */
    @SerializedName("user_occupation_day")
    public int userOccupationDay;
    /**
     * Entries in the order sent; the list is stored and returned as one shared reference.
     */
    @SerializedName("occupation_details")
    public List<OccupationDetailsBean> occupationDetails;

    public CommonButtonModel getButtonInfo() {
        return buttonInfo;
    }

    public CartoonInfoBean getCartoonInfo() {
        return cartoonInfo;
    }

    public List<OccupationDetailsBean> getOccupationDetails() {
        return occupationDetails;
    }

    public OccupationInfoBean getOccupationInfo() {
        return occupationInfo;
    }

    public int getUserOccupationDay() {
        return userOccupationDay;
    }


    public void setButtonInfo(CommonButtonModel buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public void setCartoonInfo(CartoonInfoBean cartoonInfo) {
        this.cartoonInfo = cartoonInfo;
    }

    public void setOccupationDetails(List<OccupationDetailsBean> occupationDetails) {
        this.occupationDetails = occupationDetails;
    }

    public void setOccupationInfo(OccupationInfoBean occupationInfo) {
        this.occupationInfo = occupationInfo;
    }

    public void setUserOccupationDay(int userOccupationDay) {
        this.userOccupationDay = userOccupationDay;
    }

    /**
     * Cartoon name and its image list from "cartoon_info", both kept as sent.
     */
    public static class CartoonInfoBean {

        public String name;
        public List<String> image;

        public List<String> getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One day's entry. The JSON keys content, day, id and title map by field name.
     */
    public static class OccupationDetailsBean {

        public String content;
        public String day;
        public String id;
        @SerializedName("story_image")
        public List<String> storyImage;
        public String title;
        /**
         * These four fields have no annotation and are not transient, so Gson fills them from
         * same-named JSON keys when present and otherwise leaves the defaults shown. Only isSpread
         * has accessors; the others are read and written as public fields.
         */
        public boolean isSpread = false;
        public int lineCount = 0;
        public boolean isVoiceSelected = false;
        public boolean autoSpread = false;
        @SerializedName("voice_url")
        public String voiceUrl;


        public String getContent() {
            return content;
        }

        public String getDay() {
            return day;
        }

        public String getId() {
            return id;
        }

        public List<String> getStoryImage() {
            return storyImage;
        }

        public String getTitle() {
            return title;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        /**
         * Plain read of the flag. Nothing here resets it, so a reused entry keeps its last value.
         */
        public boolean isSpread() {

            return isSpread;
        }


        public void setContent(String content) {
            this.content = content;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpread(boolean spread) {
            isSpread = spread;
        }

        public void setStoryImage(List<String> storyImage) {
            this.storyImage = storyImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
    }
}
