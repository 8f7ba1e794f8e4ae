/*
 * Gson decodes this response with both fields nullable, so callers must handle a missing
 * need_refresh or award_list.
 */
package com.ralrelio.zzfamily.model.selectPop

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate

data class SelectPopChoose(
    @SerializedName("need_refresh")
    val needRefresh: Boolean?,
    @SerializedName("award_list")
    val awardList: List<Response_checkDate.AwardsBean>?
) : BaseResponse()
