/*
 * Models one welfare-center reward that Gson fills from JSON by the serialized names, with its
 * task details, count, percent and receive flags.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

data class Award(
        //奖励id
        @SerializedName("id")
        val id: Long = 0,

        @SerializedName("welfare_id")
        val welfareId: String?,

        @SerializedName("task_info")
        val taskInfo: TaskInfo?,

        @SerializedName("title")
        var title: String,

        @SerializedName("image")
        val image: String, //配图

        @SerializedName("is_receive")
        var isReceive: Boolean, //是否已领取

        @SerializedName("can_receive")
        var canReceive: Boolean, //是否满足领取条件

        @SerializedName("num")
        val num: String, //数量

        @SerializedName("percent")
        val percent: Float?, //百分比

        @SerializedName("button")
        val button: PhotoCommonButton? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var taskFinish: Boolean = false

    /**
     * Matches only on equal nonzero ids, so an award left at the default id 0 never matches,
     * itself included.
     */
    fun equalsAward(award: Award?): Boolean {
        award ?: return false
        return id == award.id && id != 0L
    }

    /**
     * A received award is never unfinished; otherwise isReceive=false, canReceive=false gives
     * true.
     */
    fun taskNotFinish(): Boolean = if (isReceive) {
        false
    } else {
        !canReceive
    }

}
