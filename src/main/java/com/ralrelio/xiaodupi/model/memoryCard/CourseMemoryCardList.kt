package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import unnamed.ee0

/**
 * Every field is nullable, so the daily or normal card may be absent.
 */
data class CourseMemoryCardList(
        @ee0("type")
        val type: String?,
        @ee0("title")
        val title: String?,
        @ee0("daily_card")
        val dailyCard: CardInfo?,
        @ee0("normal_card")
        val normalCard: CardInfo?
) : ApiResponse()
