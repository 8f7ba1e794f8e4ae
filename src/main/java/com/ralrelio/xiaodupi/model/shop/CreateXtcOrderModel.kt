/*
 * Order creation response: orderInfo and openId stay null when their JSON keys are absent.
 */
package com.ralrelio.xiaodupi.model.shop

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class CreateXtcOrderModel(
    @SerializedName("order_info")
    var orderInfo: OrderInfo? = null,
    @SerializedName("open_id")
    var openId: String? = null,
) : ApiResponse()
