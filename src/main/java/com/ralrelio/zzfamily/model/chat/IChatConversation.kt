package com.ralrelio.zzfamily.model.chat

import unnamed.DpFriend

interface IChatConversation {

    companion object {
        const val TYPE_CONVERSATION = 1
        const val TYPE_FUNCTION = 2
    }

    fun getItemType(): Int

    fun getLastMessageUpdateTime(): Long

    // Deep copy for user conversations; other conversation types yield null
    fun copy(): IChatConversation? {
        val conversation = when (this) {
            is ChatUserConversation -> {
                // Unchecked cast: a convTarget that is not a DpFriend throws ClassCastException.
                val friend = this.dpConversation.convTarget as DpFriend
                // Each nested level is copied separately because data-class copy() is shallow.
                this.copy(
                    dpConversation = this.dpConversation.copy(
                        convTarget = friend.copy(
                            userInfo = friend.userInfo?.copy()
                        ),
                        lastMessage = this.dpConversation.lastMessage?.copy()
                    )
                )
            }
            else -> null
        }
        return conversation
    }
}
