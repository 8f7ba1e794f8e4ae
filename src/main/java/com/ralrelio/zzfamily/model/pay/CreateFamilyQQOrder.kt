/*
 * Gson fills this response with an order id and six nested string fields read from order_info.
 */
package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreateFamilyQQOrder(
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("order_info")
    var orderInfo: OrderInfo? = null
) : BaseResponse() {
    /**
     * These JSON keys are camelCase, unlike the outer snake_case ones; any key missing from the
     * JSON leaves its field null.
     */
    data class OrderInfo(
        @SerializedName("appId")
        var appId: String? = null,
        @SerializedName("bargainorId")
        var bargainorId: String? = null,
        @SerializedName("nonce")
        var nonce: String? = null,
        @SerializedName("pubAcc")
        var pubAcc: String? = null,
        @SerializedName("sig")
        var sig: String? = null,
        @SerializedName("tokenId")
        var tokenId: String? = null
    )
}
