/*
 * Holds the memory home's init response from JSON as an ApiResponse: memory fruit and lesson
 * balances as CurrencyInfo, the prompt and button text, tag info, daily-card and current-lesson
 * progress, and the finished and unlearned course lists with their total rows.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import unnamed.ApiResponse

/**
 * Each course list and its total row are separate nullable fields, so the JSON can leave out
 * either one without the other.
 */
data class MemoryInitInfo(
        // 记忆果信息
        @SerializedName("memory_fruit_info")
        val memoryFruit: CurrencyInfo,
        // 课时
        @SerializedName("course_hour_info")
        val lessonCount: CurrencyInfo,
        // 每日提示语
        @SerializedName("daily_prompt")
        val dailyPrompt: String?,
        // 记忆果按钮上的文案
        @SerializedName("memory_fruit_button_text")
        val btText: String,
        @SerializedName("tag_info")
        var tagInfo: TagInfo,
        @SerializedName("daily_memory_card_progress")
        val daily: MemoryLessonItemModel,
        @SerializedName("learning_course_progress")
        val learningLesson: MemoryLessonItemModel,
        @SerializedName("finished_course_list")
        val finishedList: MemoryCourseListInfo?,
        @SerializedName("unlearned_course_list")
        val unlearnedList: MemoryCourseListInfo?,
        @SerializedName("unlearned_course_total")
        val unlearnedTitle: MemoryTitleItemModel?,
        @SerializedName("finished_course_total")
        val finishedTitle: MemoryTitleItemModel?
) : ApiResponse()
