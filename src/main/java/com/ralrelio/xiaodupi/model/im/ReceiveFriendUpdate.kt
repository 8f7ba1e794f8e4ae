/*
 * Carries a friend update message made of a type and a friend id, and TYPE_ADD names the "add"
 * type.
 */
package com.ralrelio.xiaodupi.model.im

import com.google.gson.annotations.SerializedName

/**
 * 好友数据更新
 *
 */
data class ReceiveFriendUpdate(
    @SerializedName("type")
    val type: String, // 类型
    @SerializedName("friend_uid")
    val friendUid: String //好友id
) {
    companion object {
        const val TYPE_ADD = "add"
    }
}
