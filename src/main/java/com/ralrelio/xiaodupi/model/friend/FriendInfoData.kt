package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages

/**
 * @param result 好友列表
 * @param pages  分页
 */
data class FriendInfoData(
    @SerializedName("pages")
    val pages: Pages,
    @SerializedName("list")
    val result: List<ZZFriend>
)
