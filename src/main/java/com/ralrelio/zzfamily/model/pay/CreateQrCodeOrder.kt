/*
 * Gson response for a QR-code order, holding the order id and nested info with the code link.
 */
package com.ralrelio.zzfamily.model.pay

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

data class CreateQrCodeOrder(
    @SerializedName("order_id")
    var orderId: String? = null,

    @SerializedName("order_info")
    var orderInfo: OrderInfo? = null
): BaseResponse(){
    /**
     * Nested object read from the order_info key.
     */
    data class OrderInfo(
        @SerializedName("code_url")
        var codeUrl : String? = null //二维码的链接
    )
}
