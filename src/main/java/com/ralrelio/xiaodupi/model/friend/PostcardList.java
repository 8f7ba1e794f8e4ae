/*
 * Maps a paged postcard response for Gson: pages fills pageInfo with the same PagesBean type that
 * other lists use, and post_card_list fills postCardList. A missing key leaves its field null. The
 * accessors only read or write.
 */
package com.ralrelio.xiaodupi.model.friend;

import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class PostcardList {
    @SerializedName("pages")
    public PagesBean pageInfo;
    @SerializedName("post_card_list")
    public List<PostcardInfo> postCardList;

    public final PagesBean getPageInfo() {
        return this.pageInfo;
    }

    public final List<PostcardInfo> getPostCardList() {
        return this.postCardList;
    }

    public final void setPageInfo(PagesBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final void setPostCardList(List<PostcardInfo> postCardList) {
        this.postCardList = postCardList;
    }
}
