package com.ralrelio.zzfamily.model.memory

import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 记忆课程
 */
data class MemoryCourseInfo(
    @SerializedName("memory_card_list")
    val cardList: List<MemoryCardInfo>,
    /**
     * 课程标题
     */
    @SerializedName("title")
    val title: String,
    /**
     * 答题时间间隔
     */
    @SerializedName("question_time_interval")
    val timeInterval: Long,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("image_hint")
    val imageHint: String?,
    @SerializedName("image_background")
    val imageBackground: String?
) : BaseResponse()
