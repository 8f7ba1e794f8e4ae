/*
 * Holds one chat user entry as Gson reads it from JSON keys such as unread_num and last_message,
 * with the user's details under user_info.
 */
package com.ralrelio.zzfamily.model.chat

import unnamed.DpMessage
import com.google.gson.annotations.SerializedName
import unnamed.ChatUserInfo

/**
 * Every parameter has a default (uid -1, counts 0, objects null), so it can be built without
 * arguments.
 */
data class OfficialUser (
        @SerializedName("is_show")
        val isShow:Int = 0,
        @SerializedName("uid")
        val uid:Long = -1,
        @SerializedName("unread_num")
        val unReadNum: Int = 0,
        @SerializedName("last_message")
        val lastMessage: DpMessage? = null,
        @SerializedName("force_flush_user_info")
        val forceFlushUserInfo: Boolean = false,
        @SerializedName("user_info")
        val dpUser: ChatUserInfo? = null
)
