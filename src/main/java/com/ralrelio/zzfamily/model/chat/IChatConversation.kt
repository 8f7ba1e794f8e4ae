/*
 * Common contract for conversation-list entries: TYPE_CONVERSATION marks user chats and
 * TYPE_FUNCTION marks built-in actions, and each entry exposes a last update time. The default
 * copy() rebuilds a user conversation and returns null for any other kind.
 */
package com.ralrelio.zzfamily.model.chat

import unnamed.DpConversation
import unnamed.DpFriend
import unnamed.DpMessage
import unnamed.ChatUserInfo

interface IChatConversation {

    companion object {
        const val TYPE_CONVERSATION = 1
        const val TYPE_FUNCTION = 2
    }

    fun getItemType(): Int

    fun getLastMessageUpdateTime(): Long

    // Deep copy for user conversations; other conversation types yield null
    fun copy(): IChatConversation? {
        // Only ChatUserConversation is rebuilt; ChatFunctionConversation and any other
        // implementation yield null.
        val conversation = when (this) {
            is ChatUserConversation -> {
                // The conversation target must be a DpFriend, because any other target makes this
                // cast throw.
                val friend = this.dpConversation.convTarget as DpFriend
                // The new conversation holds copies of the friend, its user info and the last
                // message in place of the original objects.
                this.copy(
                    dpConversation = DpConversation.`copy$default`(
                        this.dpConversation,
                        friend.copy(
                            userInfo = friend.userInfo?.let { ChatUserInfo.`copy$default`(it, 0, null, null, null, 0, 0, null, null, 255, null) }
                        ),
                        this.dpConversation.lastMessage?.let { DpMessage.`copy$default`(it, null, 0, 0, null, 0, null, 0, 0, false, false, 0, 2047, null) },
                        0, 0, null, 0x1C, null
                    )
                )
            }
            else -> null
        }
        return conversation
    }
}
