/*
 * Gson model of one in-battle command. It carries the sender uid, a time value and optional
 * detail, with commandType telling answer commands from item commands.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class Command (
        /**
         * 指令信息
         */
        @SerializedName("command_info")
        val commandInfo: CommandInfo?,
        /**
         * 指令类型，choice-答题指令，item-道具指令
         */
        @SerializedName("command_type")
        val commandType: String,
        /**
         * 指令发送时间（时间戳）
         */
        @SerializedName("time")
        val time: Int,
        /**
         * 此指令用户id
         */
        @SerializedName("uid")
        val uid: Long
) {

    /**
     * These are the commandType strings named in that field's doc comment.
     */
    companion object {
        const val TYPE_COMMAND_CHOICE = "choice"
        const val TYPE_COMMAND_ITEM = "item"
    }
}
