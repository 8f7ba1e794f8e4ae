/*
 * Holds one list page of the memory detail screen as an ApiResponse. The type string names the
 * resource list, and each of the four nullable sections is filled from the JSON key of the same
 * name.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

// 列表页数据
data class MemoryDetailPageListInfo(
        // 当前资源列表类型
        @SerializedName("type")
        val type: String, // 日常卡 每日任务 闯关任务 常规任务(普通记忆卡)
        @SerializedName("daily_task")
        val dailyCourse: MemoryDetailDailyLessonItemModel?,
        // 普通卡包
        @SerializedName("normal_card")
        val normalCards: MemoryDetailListInfo<MemoryDetailCardItemModel>?,
        // 课程关卡
        @SerializedName("course_task")
        val courseTasks: MemoryDetailListInfo<MemoryDetailLessonItemModel>?,
        // 每日卡片
        @SerializedName("daily_card")
        val dailyCards: MemoryDetailListInfo<MemoryDetailCardItemModel>?
) : ApiResponse() {
    /**
     * Each constant equals the serialized key of one section field, for example TYPE_DAILY_TASK
     * and dailyCourse both use "daily_task".
     */
    companion object {
        // 普通卡包
        const val TYPE_NORMAL_CARD = "normal_card"
        // 每日任务
        const val TYPE_DAILY_TASK = "daily_task"
        // 闯关任务
        const val TYPE_COURSE_TASK = "course_task"
        // 日常卡
        const val TYPE_DAILY_CARD = "daily_card"
    }
}
