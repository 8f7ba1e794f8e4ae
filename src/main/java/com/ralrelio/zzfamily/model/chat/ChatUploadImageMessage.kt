/*
 * Row for an image upload in progress, view type 6; progress can be updated in place.
 */
package com.ralrelio.zzfamily.model.chat

data class ChatUploadImageMessage(val path: String, var progress: Int = 0) : IChatMessage {
    override fun getItemViewType(): Int = 6
}
