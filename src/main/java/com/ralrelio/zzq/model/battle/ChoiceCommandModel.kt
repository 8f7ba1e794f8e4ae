package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

/**
 * 答题时发送指令返回数据类
 */
data class ChoiceCommandModel (
        /**
         * 指令
         */
        @SerializedName("choice_command")
        val command: Command?
)
