/*
 * Holds one page of a user's postcard list as Gson reads it: city, country and postcard counts, a
 * background id, page info and the list of PostcardInfo items. The class and its accessors are
 * final, so subclasses cannot change them. Each accessor reads or writes a public field directly.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import com.ralrelio.xiaodupi.model.PageInfo;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class Response_userPostCard extends ApiResponse {
    @SerializedName("city_num")
    public int cityNum;
    @SerializedName("country_num")
    public int countryNum;
    public PageInfo pages;
    /**
     * The JSON key is post_card_background_id while the field is postcardBackgroundId, and only
     * the annotation ties the two together.
     */
    @SerializedName("post_card_background_id")
    public String postcardBackgroundId;
    @SerializedName("post_card_num")
    public int postCardNum;
    /**
     * Null, not empty, when the reply has no result key.
     */
    public List<PostcardInfo> result;

    public final int getCityNum() {
        return cityNum;
    }

    public final int getCountryNum() {
        return countryNum;
    }

    public final PageInfo getPages() {
        return pages;
    }

    public final int getPostCardNum() {
        return postCardNum;
    }

    public final String getPostcardBackgroundId() {
        return postcardBackgroundId;
    }

    public final List<PostcardInfo> getResult() {
        return result;
    }

    public final void setCityNum(int cityNum) {
        this.cityNum = cityNum;
    }

    public final void setCountryNum(int countryNum) {
        this.countryNum = countryNum;
    }

    public final void setPages(PageInfo pages) {
        this.pages = pages;
    }

    public final void setPostCardNum(int postCardNum) {
        this.postCardNum = postCardNum;
    }

    public final void setPostcardBackgroundId(String postcardBackgroundId) {
        this.postcardBackgroundId = postcardBackgroundId;
    }

    public final void setResult(List<PostcardInfo> result) {
        this.result = result;
    }


}
