package com.ralrelio.xiaodupi.model.memoryCard

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse
import unnamed.ee0

/**
 * reviewText is read from the dialog_message key; all three fields may be null.
 */
data class FinishMemoryCard(
    @ee0("award_list")
    val awardList: List<Response_checkDate.AwardsBean>?,
    @ee0("is_review")
    val isReview: Boolean?,
    @ee0("dialog_message")
    val reviewText: String?
) : ApiResponse()
