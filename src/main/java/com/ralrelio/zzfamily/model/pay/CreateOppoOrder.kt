package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse2
import unnamed.ee0

/**
 * Properties here are non-null with no defaults, so no no-argument constructor exists.
 */
data class CreateOppoOrder(
    @ee0("order_id")
    var orderId: String,
    @ee0("order_info")
    var orderInfo: OrderInfo
) : BaseResponse2() {
    data class OrderInfo(
        @ee0("price")
        val price: Float,
        @ee0("name")
        val name: String,
        @ee0("desc")
        val desc: String?,
        @ee0("callback_url")
        val callbackUrl: String
    )
}
