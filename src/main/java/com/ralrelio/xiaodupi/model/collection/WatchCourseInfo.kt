/*
 * Holds one memory card pack's course data as read by Gson, with each property tied to a
 * snake_case JSON key.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

/**
 * Only currentProgress and allProgress are non-null; every other property may be null, so callers
 * must check them.
 */
data class WatchCourseInfo(
    @SerializedName("cover_image")
    val coverImage: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("learn_status")
    val learnStatus: String?,
    //是否有 new
    @SerializedName("red_dot")
    val redDot: Boolean?,
    //今日是否完成
    @SerializedName("today_finish")
    val todayFinish: Boolean?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("course_task_id")
    val courseTaskId: String?,
    @SerializedName("current_progress")
    val currentProgress: Int,
    //课程总共要背的集数
    @SerializedName("all_progress")
    val allProgress: Int
)
