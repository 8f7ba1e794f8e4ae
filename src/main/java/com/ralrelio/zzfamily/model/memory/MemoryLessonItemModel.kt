/*
 * Holds one lesson entry of a memory list, which Gson fills from the JSON keys in the annotations,
 * and extends BaseMemoryItemModel like the title and more entries. Only id, image and name are
 * read-only. The learning state, button text and status, card count, got flag, prices, days and
 * red dot can be changed in place after parsing.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo

data class MemoryLessonItemModel(
        @SerializedName("id")
        val id: String,
        @SerializedName("cover_image")
        val image: String,
        @SerializedName("learn_status")
        var state: String ,
        @SerializedName("name")
        val name: String,
        @SerializedName("button_text")
        var btText: String,
        @SerializedName("button_status")
        var btStatus: Int?,
        @SerializedName("card_num")
        var cardCount: Int?,
        @SerializedName("get_status")
        var hasGot: Boolean?,
        @SerializedName("price_info")
        var price: CurrencyInfo,
        @SerializedName("original_price_info")
        var originalPrice: CurrencyInfo?,
        @SerializedName("learning_day")
        var learningDay: Int?,
        @SerializedName("day")
        var day: Int?,
        @SerializedName("red_dot")
        var showRedDot: Boolean
) : BaseMemoryItemModel() {

    /**
     * Known values for state, compared as plain strings against learn_status; any other string
     * matches none of them.
     */
    companion object {
        const val STATE_NOT_OPEN = "none"//未开始

        const val STATE_NOT_LEARN = "unlearned"//去了解

        const val STATE_LEANING = "learning"//学习中

        const val STATE_LEARNED = "finished"//已学会

        const val STATE_DAILY = "daily_learning"

        const val STATE_DAILY_FINISHED = "daily_finished"
    }
}
