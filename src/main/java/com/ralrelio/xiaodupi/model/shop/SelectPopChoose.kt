/*
 * Extends ApiResponse with a refresh flag, a jump URI and an awards list, all nullable so that any
 * of them may be absent.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse

data class SelectPopChoose constructor(
    @SerializedName("need_refresh")
    val needRefresh: Boolean?,
    @SerializedName("jump_uri")
    val jumpUri: String?,
    @SerializedName("award_list")
    val awardList:List<Response_checkDate.AwardsBean>?
):ApiResponse() {
}
