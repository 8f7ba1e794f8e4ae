/*
 * Combines an occupation page and a postcard page, both typed from GetZzxyInfo's nested classes,
 * with two integer counts. Only the counts have setters, so the two pages are filled by Gson or by
 * writing the public fields directly.
 */
package com.ralrelio.zzq.model.personalPage;

import com.google.gson.annotations.SerializedName;

public final class GetZzxyExtraInfo {

    @SerializedName("occupation_info")
    public GetZzxyInfo.OccupationInfo occupationInfo;

    @SerializedName("post_card_info")
    public GetZzxyInfo.PostcardList postcardList;

    /**
     * Both counts are primitives, so a missing key leaves them at 0.
     */
    @SerializedName("post_card_num")
    public int postCardNum;

    @SerializedName("occupation_num")
    public int occupationNum;

    public final GetZzxyInfo.OccupationInfo getOccupationInfo() {
        return occupationInfo;
    }

    public final int getOccupationNum() {
        return occupationNum;
    }

    public final int getPostCardNum() {
        return postCardNum;
    }

    public final GetZzxyInfo.PostcardList getPostcardList() {
        return postcardList;
    }

    public final void setOccupationNum(int n) {
        this.occupationNum = n;
    }

    public final void setPostCardNum(int n) {
        this.postCardNum = n;
    }


}
