/*
 * Wraps a GetZzxyInfo.PostcardList read from "post_card_info". It has a getter but no setter.
 */
package com.ralrelio.zzq.model.personalPage;

import com.google.gson.annotations.SerializedName;

public class GetMorePostCard {
    @SerializedName("post_card_info")
    public GetZzxyInfo.PostcardList postcardList;

    public GetZzxyInfo.PostcardList getPostcardList() {
        return postcardList;
    }
}
