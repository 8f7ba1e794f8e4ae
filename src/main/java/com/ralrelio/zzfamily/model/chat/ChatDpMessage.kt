package com.ralrelio.zzfamily.model.chat

import unnamed.DpMessage

data class ChatDpMessage(val dpMessage: DpMessage) : IChatMessage {

    // 1/2: text, 3/4: image; the higher value marks a message sent by the current user
    private fun getType(message: DpMessage): Int {
        // A null msgContent or any unlisted type yields 0.
        return when (message.msgContent?.type) {
            "text" -> if (message.selfSend) 2 else 1
            "image" -> if (message.selfSend) 4 else 3
            else -> 0
        }
    }

    /**
     * Values 5 and 6 are used by ChatTimeMessage and ChatUploadImageMessage, so they must not be
     * returned here.
     */
    override fun getItemViewType(): Int {
        return getType(dpMessage)
    }

}
