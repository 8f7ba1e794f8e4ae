/*
 * Gson response model for finishing a memory card: optional awards typed as
 * Response_checkDate.AwardsBean, an is_review flag, and dialog_message text held in reviewText.
 */
package com.ralrelio.xiaodupi.model.memoryCard

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class FinishMemoryCard(
    @SerializedName("award_list")
    val awardList: List<Response_checkDate.AwardsBean>?,
    @SerializedName("is_review")
    val isReview: Boolean?,
    @SerializedName("dialog_message")
    val reviewText: String?
) : ApiResponse()
