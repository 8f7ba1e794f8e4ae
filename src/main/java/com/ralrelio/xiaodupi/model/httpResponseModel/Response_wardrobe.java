/*
 * Holds the wardrobe reply as read by Gson: paging data in WardrobePagesBean, the item list as
 * WardrobeResultBean, wardrobe and postcard counts, a home_item_red int and a postcard jump URI.
 * The class and its accessors are final, and each accessor reads or writes a public field through
 * this.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class Response_wardrobe extends ApiResponse {
    @SerializedName("postcard_jump_uri")
    public String postcardJumpUri;
    @SerializedName("home_item_red")
    public int homeItemRed;
    public WardrobePagesBean pages;
    /**
     * Null, not empty, when the reply has no result key.
     */
    public List<WardrobeResultBean> result;
    @SerializedName("postcard_num")
    public int postcardNum;
    /**
     * wardrobe_num is read by Gson and exposed by getWardrobeNum. Other code can change it only
     * through the public field.
     */
    @SerializedName("wardrobe_num")
    public int wardrobeNum;

    public final int getHomeItemRed() {
        return this.homeItemRed;
    }

    public final WardrobePagesBean getPages() {
        return this.pages;
    }

    public final String getPostcardJumpUri() {
        return this.postcardJumpUri;
    }

    public final int getPostcardNum() {
        return this.postcardNum;
    }

    public final List<WardrobeResultBean> getResult() {
        return this.result;
    }

    public final int getWardrobeNum() {
        return this.wardrobeNum;
    }

    public final void setHomeItemRed(int homeItemRed) {
        this.homeItemRed = homeItemRed;
    }

    public final void setPages(WardrobePagesBean pages) {
        this.pages = pages;
    }

    public final void setPostcardJumpUri(String postcardJumpUri) {
        this.postcardJumpUri = postcardJumpUri;
    }

    public final void setPostcardNum(int postcardNum) {
        this.postcardNum = postcardNum;
    }

    public final void setResult(List<WardrobeResultBean> result) {
        this.result = result;
    }

}
