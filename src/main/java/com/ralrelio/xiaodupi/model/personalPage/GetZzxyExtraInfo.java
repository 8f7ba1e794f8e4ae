/*
 * An ApiResponse subtype that Gson fills with occupation and postcard data together with their
 * counts. The two counts are plain ints, so a missing key leaves them at 0. Only the counts have
 * setters, so the OccupationInfo and PostcardList objects change only through their public fields.
 */
package com.ralrelio.xiaodupi.model.personalPage;

import com.ralrelio.xiaodupi.model.friend.OccupationInfo;
import com.ralrelio.xiaodupi.model.friend.PostcardList;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public final class GetZzxyExtraInfo extends ApiResponse {

    @SerializedName("occupation_info")
    public OccupationInfo occupationInfo;

    @SerializedName("occupation_num")
    public int occupationNum;

    @SerializedName("post_card_info")
    public PostcardList postcardList;

    @SerializedName("post_card_num")
    public int postCardNum;

    public final OccupationInfo getOccupationInfo() {
        return occupationInfo;
    }

    public final int getOccupationNum() {
        return occupationNum;
    }

    public final int getPostCardNum() {
        return postCardNum;
    }

    public final PostcardList getPostcardList() {
        return postcardList;
    }

    public final void setOccupationNum(int occupationNum) {
        this.occupationNum = occupationNum;
    }


    public final void setPostCardNum(int postCardNum) {
        this.postCardNum = postCardNum;
    }
}
