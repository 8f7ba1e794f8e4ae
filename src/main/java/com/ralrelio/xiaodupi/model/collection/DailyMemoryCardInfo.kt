/*
 * Holds one daily memory card as Gson reads it from JSON, each property bound to its snake_case
 * key by @SerializedName.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

/**
 * All properties except title are nullable, and isFinish is the only var, so its finished state
 * can be changed after parsing.
 */
data class DailyMemoryCardInfo(

        @SerializedName("is_finish")
        var isFinish: Boolean?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("date")
        val date: String?,
        @SerializedName("card_id")
        val cardId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("title")
        val title: String
        )
