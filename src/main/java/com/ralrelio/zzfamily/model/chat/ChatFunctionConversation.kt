/*
 * Conversation-list entry for a built-in action picked by funcType rather than a chat with a user.
 * It reports TYPE_FUNCTION and the largest possible timestamp.
 */
package com.ralrelio.zzfamily.model.chat

import com.ralrelio.zzfamily.R

data class ChatFunctionConversation(val funcType: Int) : IChatConversation {

    companion object {
        const val FUNC_TYPE_ADD_FRIEND = 1
        const val FUNC_TYPE_FILL_INFO = 2
    }

    override fun getItemType(): Int {
        return IChatConversation.TYPE_FUNCTION
    }

    override fun getLastMessageUpdateTime(): Long {
        // Compares as later than any real last-message time.
        return Long.MAX_VALUE
    }

    /**
     * A funcType other than 1 or 2 falls back to the empyt_string resource.
     */
    fun getContentStringRes(): Int {
        return when (funcType) {
            FUNC_TYPE_ADD_FRIEND -> R.string.conversation_add_friend
            FUNC_TYPE_FILL_INFO -> R.string.conversation_fill_info
            else -> R.string.empyt_string
        }
    }
}
