package com.ralrelio.zzfamily.model

import unnamed.ApiResponse2
import unnamed.ee0

/**
 * Every field has a default, so canUse stays false unless set.
 */
data class PollLoginStatusModel(
    // 用户头像
    @ee0("image") val image: String? = null,
    // 用户昵称
    @ee0("nickname") val nickname: String? = null,
    // 用户 unionId
    @ee0("union_id") val unionId: String? = null,
    // 用户 openId
    @ee0("open_id") val openId: String? = null,
    @ee0("text") val text: String? = null,
    @ee0("can_use") val canUse: Boolean = false
) : ApiResponse2()
