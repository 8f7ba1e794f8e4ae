/*
 * Gson-mapped jump entry pairing an image and jump type with an optional URI and text.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName

data class JumpInfo(
    val image: String,
    @SerializedName("jump_type")
    val jumpType: String,
    @SerializedName("jump_uri")
    val jumpUri: String? = null,
    @SerializedName("text")
    val text: String?
)
