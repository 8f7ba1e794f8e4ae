/*
 * Gson builds a postcard name plus an optional nested ZZUser, which may be null.
 */
package com.ralrelio.xiaodupi.model.postcard

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.user.ZZUser

data class PostcardData(
    @SerializedName("post_card_name")
    val postCardName: String,
    @SerializedName("user_info")
    val userInfo: ZZUser?
)
