/*
 * Lesson cell for the detail list, a BaseMemoryDetailItemModel subclass so it can share a list
 * with other item types. Status stays a raw server string compared against the constants, and
 * lockToast may be null.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

/**
 * 副本课程详情，课程，课程状态，看图列表cell 课程，状态信息
 */
data class MemoryDetailLessonItemModel(
    @SerializedName("task_id")
    var taskId: String, //id

    @SerializedName("status")
    var status: String, //状态（lock、learning、finish,use_speed_up_stone)

    @SerializedName("task_num")
    var taskNum: Int, //课程序号

    @SerializedName("task_red_dot")
    val taskRedDot: Boolean,

    @SerializedName("lock_toast")
    val lockToast: String?,

    @SerializedName("task_image")
    var taskImage: String//课程图片
) : BaseMemoryDetailItemModel() {
    /**
     * Parsing does not check status, so a value outside these four strings still loads.
     */
    companion object {
        const val STATUS_LOCK = "lock"
        const val STATUS_LEARNING = "learning"
        const val STATUS_FINISH = "finish"

        const val STATUS_SPEED_UP = "use_speed_up_stone"
    }
}
