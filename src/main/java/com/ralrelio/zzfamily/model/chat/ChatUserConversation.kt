/*
 * Conversation-list entry that wraps a DpConversation. Its update time is the last message's
 * createTime, or 0 when there is no last message.
 */
package com.ralrelio.zzfamily.model.chat

import unnamed.DpConversation

data class ChatUserConversation(val dpConversation: DpConversation) : IChatConversation {

    override fun getItemType(): Int {
        return IChatConversation.TYPE_CONVERSATION
    }

    override fun getLastMessageUpdateTime(): Long {
        return dpConversation.lastMessage?.createTime ?: 0L
    }
}
