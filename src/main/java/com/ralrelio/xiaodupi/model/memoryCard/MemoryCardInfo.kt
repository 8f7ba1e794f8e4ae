package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 卡片课程数据
 */
data class MemoryCardInfo(
    @SerializedName("memory_card_list")
    val memoryCardList: List<Card>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("progress")
    val progress: Int?,
    @SerializedName("question_time_interval")
    val questionTimeInterval: Int
) : ApiResponse()
