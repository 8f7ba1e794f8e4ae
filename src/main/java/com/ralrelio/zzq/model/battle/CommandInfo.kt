package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

/**
 * 指令信息数据类
 */
data class CommandInfo (
        /**
         * 选项，当 command_type = choice 时
         */
        @SerializedName("choice")
        val choice: Int,
        /**
         * 答案是否正确，当 command_type = choice 时
         */
        @SerializedName("is_right")
        val isRight: Boolean,
        /**
         * 问题id，当 command_type = choice 时
         */
        @SerializedName("question_id")
        val questionId: Int,
        /**
         * 道具信息
         */
        @SerializedName("item_info")
        val itemInfo: ItemInfo,
        /**
         * 道具类型，当 command_type = item 时
         */
        @SerializedName("item_type")
        val itemType: String
) {
        /**
         * Value compared against itemType, which applies only to item commands.
         */
        companion object {
                //道具：清除选项
                const val TYPE_ITEM_CLEAR = "clear"
        }
}
