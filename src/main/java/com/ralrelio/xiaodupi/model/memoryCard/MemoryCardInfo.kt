package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import unnamed.ee0

/**
 * 卡片课程数据
 */
data class MemoryCardInfo(
    @ee0("memory_card_list")
    val memoryCardList: List<Card>?,
    @ee0("title")
    val title: String?,
    @ee0("progress")
    val progress: Int?,
    @ee0("question_time_interval")
    val questionTimeInterval: Int
) : ApiResponse()
