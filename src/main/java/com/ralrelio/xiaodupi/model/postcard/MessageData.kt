/*
 * Gson-mapped entry of a message list, with every field read as a string, the creation time
 * included.
 */
package com.ralrelio.xiaodupi.model.postcard

import com.google.gson.annotations.SerializedName

/**
 * messageInfo is nullable, so callers must check it before reading the sender or text.
 */
data class MessageData(
    @SerializedName("id") val id: String,
    @SerializedName("uid") val uid: String,
    @SerializedName("type") val type: String,
    @SerializedName("type_id") val typeId: String,
    @SerializedName("create_datetime") val createDatetime: String,
    @SerializedName("message_info") val messageInfo: MessageInfo?
)
