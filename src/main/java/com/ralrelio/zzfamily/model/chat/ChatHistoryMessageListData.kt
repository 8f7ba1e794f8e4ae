/*
 * One batch of loaded chat messages, together with its upFetch and isFinish flags.
 */
package com.ralrelio.zzfamily.model.chat

data class ChatHistoryMessageListData(
    val upFetch: Boolean,
    val isFinish: Boolean,
    val data: List<IChatMessage>
)
