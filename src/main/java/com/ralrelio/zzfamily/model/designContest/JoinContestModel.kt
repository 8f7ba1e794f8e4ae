/*
 * Gson response model that adds optional extra_info text and a nullable award_list of AwardsBean
 * items to the shared ApiResponse fields.
 */
package com.ralrelio.zzfamily.model.designContest

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class JoinContestModel(
    @SerializedName("extra_info")
    val extraInfo:String?,
    @SerializedName("award_list")
    val awardList: ArrayList<Response_checkDate.AwardsBean>?
): ApiResponse()
