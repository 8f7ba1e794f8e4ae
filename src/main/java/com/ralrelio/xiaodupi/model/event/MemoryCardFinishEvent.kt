package com.ralrelio.xiaodupi.model.event

/**
 * Has only one Boolean field, so every instance equals one of two values.
 */
data class MemoryCardFinishEvent(
    //日常聊天 or 小乐园
    val isDaily: Boolean
)
