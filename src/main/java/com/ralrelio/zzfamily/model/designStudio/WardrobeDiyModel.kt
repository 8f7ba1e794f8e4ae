/*
 * Response body that Gson fills with a dialog string and an award list, on top of what ApiResponse
 * carries.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse

data class WardrobeDiyModel(
    @SerializedName("dialog")
    val dialog: String,
    @SerializedName("award_list")
    val awards: List<Response_checkDate.AwardsBean>
) : ApiResponse()
