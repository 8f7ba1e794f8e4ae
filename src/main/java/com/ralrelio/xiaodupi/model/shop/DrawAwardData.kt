/*
 * Draw result response: a list of awards, typed as Response_checkDate.AwardsBean, plus a text
 * string.
 */
package com.ralrelio.xiaodupi.model.shop

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class DrawAwardData(
    @SerializedName("award_list")
    val awardList: List<Response_checkDate.AwardsBean>,
    @SerializedName("text")
    val text: String
): ApiResponse()
