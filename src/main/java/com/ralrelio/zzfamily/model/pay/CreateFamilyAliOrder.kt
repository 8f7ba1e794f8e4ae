/*
 * Gson maps a create-order response into nullable fields: an order id, plus one string nested
 * under order_info.
 */
package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreateFamilyAliOrder(
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("order_info")
    var orderInfo: OrderInfo? = null
) : BaseResponse() {
    data class OrderInfo(
        @SerializedName("ali_order_info")
        var aliOrderInfo: String? = null
    )
}
