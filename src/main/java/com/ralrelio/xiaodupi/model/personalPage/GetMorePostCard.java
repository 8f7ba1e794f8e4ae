/*
 * Maps the "post_card_info" JSON key to a PostcardList. It has a getter only, so the field is set
 * by Gson or by direct access.
 */
package com.ralrelio.xiaodupi.model.personalPage;

import com.ralrelio.xiaodupi.model.friend.PostcardList;

import com.google.gson.annotations.SerializedName;

public class GetMorePostCard {

    @SerializedName("post_card_info")
    public PostcardList postcardList;

    public PostcardList getPostcardList() {
        return postcardList;
    }

}
