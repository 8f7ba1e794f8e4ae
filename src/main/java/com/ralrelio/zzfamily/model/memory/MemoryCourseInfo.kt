package com.ralrelio.zzfamily.model.memory

import unnamed.BaseResponse2
import unnamed.ee0

/**
 * 记忆课程
 */
data class MemoryCourseInfo(
    @ee0("memory_card_list")
    val cardList: List<MemoryCardInfo>,
    /**
     * 课程标题
     */
    @ee0("title")
    val title: String,
    /**
     * 答题时间间隔
     */
    @ee0("question_time_interval")
    val timeInterval: Long,
    @ee0("progress")
    val progress: Int,
    @ee0("image_hint")
    val imageHint: String?,
    @ee0("image_background")
    val imageBackground: String?
) : BaseResponse2()
