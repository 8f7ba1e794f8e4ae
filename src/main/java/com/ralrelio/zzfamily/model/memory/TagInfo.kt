/*
 * Maps JSON tag fields onto Kotlin properties through the Gson SerializedName keys.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

/**
 * All fields except tagRightInside are nullable; Gson does not enforce that non-null type when its
 * key is absent.
 */
data class TagInfo(
    @SerializedName("tag_free") val tagFree: String?,
    @SerializedName("tag_pay") val tagPay: String?,
    @SerializedName("tag_not_got") val tagNotGot: String?,
    @SerializedName("tag_left_side") val tagLeftSide: String?,
    @SerializedName("tag_right_side") val tagRightSide: String?,
    @SerializedName("tag_left_inside") val tagLeftInside: String?,
    @SerializedName("tag_right_inside") val tagRightInside: String
)
