/*
 * Holds one watch course entry as Gson reads it from JSON, with each @SerializedName value as its
 * JSON key.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.memoryCard.PriceInfo

/**
 * Only price has a non-null type; hasGot is a number, not a Boolean, and is 0 when the constructor
 * is called without it.
 */
data class WatchCourseList(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("card_num") val cardNum: Int?,
    @SerializedName("cover_image") val coverImage: String?,
    @SerializedName("price_info") var price: PriceInfo,
    @SerializedName("original_price_info") var originalPrice: PriceInfo?,
    @SerializedName("is_having_course") var hasGot: Int = 0
)
