/*
 * Extends ApiResponse with a message and button pair and an awards list that reuses the AwardsBean
 * type nested in Response_checkDate.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse

data class OrderModel constructor(
    @SerializedName("message_info")
    val messageInfo: MessageInfo,

    @SerializedName("award_list")
    val awardList: ArrayList<Response_checkDate.AwardsBean>
) : ApiResponse()
