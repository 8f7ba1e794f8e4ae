/*
 * Gson maps a create-order response into an order id and a nested block of seven nullable fields
 * under order_info.
 */
package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreateFamilyWechatOrder(
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("order_info")
    var orderInfo: OrderInfo? = null
) : BaseResponse() {
    data class OrderInfo(
        @SerializedName("appid")
        var appId: String? = null,
        @SerializedName("partnerid")
        var partnerId: String? = null,
        @SerializedName("prepayid")
        var prepayId: String? = null,
        @SerializedName("package")
        var payPackage: String? = null,
        @SerializedName("noncestr")
        var noncestr: String? = null,
        @SerializedName("timestamp")
        var timestamp: Long? = null,
        @SerializedName("sign")
        var sign: String? = null
    )
}
