/*
 * Gson model for one card's details. id and image are declared non-null, and hasRead and
 * needReport are var so code can change those values on an instance after it is parsed.
 */
package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName

data class CardDetail(
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("voice")
    val voice: String?,
    @SerializedName("background_image")
    val backgroundImage: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("is_lock")
    val isLock: Int?,
    @SerializedName("has_read")
    var hasRead: Int,
    @SerializedName("need_report")
    var needReport: Int
)
