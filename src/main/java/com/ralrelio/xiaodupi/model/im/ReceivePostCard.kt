/*
 * Gson model pairing a nickname with a post card name from JSON.
 */
package com.ralrelio.xiaodupi.model.im

import com.google.gson.annotations.SerializedName

data class ReceivePostCard(
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("post_card_name")
    val postCardName: String
)
