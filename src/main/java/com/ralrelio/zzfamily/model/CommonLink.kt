/*
 * Holds the nickname-change and feedback links read from JSON; either may be null.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class CommonLink(
    @SerializedName("change_nickname")  val changeNickname: String?,   //修改昵称链接
    @SerializedName("opinion_feedback") val opinionFeedback: String?   //意见反馈链接
)
