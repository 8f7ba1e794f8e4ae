package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any missing value.
 */
data class Channel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("chinese_name")
    val chineseName: String?,
    @SerializedName("voice_url")
    val voiceUrl: String?,

    @SerializedName("share_image")
    val shareImage: String?
) {
}
