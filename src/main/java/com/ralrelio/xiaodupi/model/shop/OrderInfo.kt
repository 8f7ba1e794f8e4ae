/*
 * Adds a nullable check code and order id to ApiResponse; both are mutable and default to null.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class OrderInfo constructor(
    @SerializedName("checkCode")
    var checkCode: String? = null,
    @SerializedName("orderId")
    var orderId: String? = null
) : ApiResponse()
