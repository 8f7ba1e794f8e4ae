/*
 * Header entry of a memory list that Gson parses into a title, an image, a lesson count and a card
 * count, all read-only.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

data class MemoryTitleItemModel(
        @SerializedName("title")
        val title: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("course_num")
        val lessonCount: Int,
        @SerializedName("course_memory_card_num")
        val cardCount: Int
) : BaseMemoryItemModel() {
}
