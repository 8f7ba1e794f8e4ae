package com.ralrelio.xiaodupi.model.im

import unnamed.SerializedName

/**
 * Carries only the count sent under "interview_num".
 */
data class ReceiveUserPage(
    @SerializedName("interview_num")
    val interviewNum: Int
)
