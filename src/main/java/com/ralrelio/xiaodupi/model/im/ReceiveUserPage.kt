/*
 * Gson model holding one integer read from the interview_num key.
 */
package com.ralrelio.xiaodupi.model.im

import com.google.gson.annotations.SerializedName

data class ReceiveUserPage(
    @SerializedName("interview_num")
    val interviewNum: Int
)
