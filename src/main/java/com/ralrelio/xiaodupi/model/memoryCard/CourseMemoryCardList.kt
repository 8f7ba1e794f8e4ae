/*
 * Gson response model for a memory-card list: a type, a title, and optional CardInfo entries read
 * from daily_card and normal_card.
 */
package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class CourseMemoryCardList(
        @SerializedName("type")
        val type: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("daily_card")
        val dailyCard: CardInfo?,
        @SerializedName("normal_card")
        val normalCard: CardInfo?
) : ApiResponse()
