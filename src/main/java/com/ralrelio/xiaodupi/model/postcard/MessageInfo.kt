/*
 * Gson-mapped detail of one message: the sender, optional message text and jump link, an image, a
 * text colour and a map of further users.
 */
package com.ralrelio.xiaodupi.model.postcard

import com.ralrelio.xiaodupi.model.user.ZZUser
import com.google.gson.annotations.SerializedName

/**
 * The empty-map default only applies to Kotlin calls; Gson builds instances without this
 * constructor, so a missing key can leave the map null.
 */
data class MessageInfo(
    @SerializedName("user_info") val userInfo: ZZUser,
    @SerializedName("message") val message: String?,
    @SerializedName("image") val image: String,
    @SerializedName("text") val text: String?,
    @SerializedName("text_color") val textColor: String,
    @SerializedName("jump_uri") val jumpUri: String?,
    @SerializedName("user_info_map") val userInfoMap: HashMap<String, ZZUser> = hashMapOf()
)
