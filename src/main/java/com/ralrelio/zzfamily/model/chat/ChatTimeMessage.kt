/*
 * Timestamp row in a chat list, using view type 5, after ChatDpMessage's 1–4.
 */
package com.ralrelio.zzfamily.model.chat

data class ChatTimeMessage(val time: String) : IChatMessage {
    override fun getItemViewType(): Int = 5
}
