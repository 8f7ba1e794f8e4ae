/*
 * Maps the award_list and check_day JSON keys onto a BaseResponse subclass, reusing
 * Response_checkDate.AwardsBean for each award entry.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate

data class FamilyCheckDate(
    @SerializedName("award_list")
    val awardList: List<Response_checkDate.AwardsBean>,
    @SerializedName("check_day")
    val checkDay: Int
) : BaseResponse()
