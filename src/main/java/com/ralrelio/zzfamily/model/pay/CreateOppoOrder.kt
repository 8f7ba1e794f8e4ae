/*
 * Gson maps a create-order response into mostly non-null fields; because Gson sets fields by
 * reflection, a missing key can still leave null there.
 */
package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreateOppoOrder(
    @SerializedName("order_id")
    var orderId: String,
    @SerializedName("order_info")
    var orderInfo: OrderInfo
) : BaseResponse() {
    data class OrderInfo(
        @SerializedName("price")
        val price: Float,
        @SerializedName("name")
        val name: String,
        @SerializedName("desc")
        val desc: String?,
        @SerializedName("callback_url")
        val callbackUrl: String
    )
}
