/*
 * A response that adds a nullable review flag, an optional dialog message and a list of AwardsBean
 * entries to BaseResponse.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate

data class StudyResultInfo (
        @SerializedName("is_review")
        val isReview: Boolean?,
        @SerializedName("dialog_message")
        val dialogMessage: String?,
        @SerializedName("award_list")
        val awards: List<Response_checkDate.AwardsBean>
) : BaseResponse()
