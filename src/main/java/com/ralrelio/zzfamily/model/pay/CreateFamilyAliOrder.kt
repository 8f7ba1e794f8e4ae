package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse2
import unnamed.ee0

/**
 * All properties default to null, giving a no-argument constructor.
 */
data class CreateFamilyAliOrder(
    @ee0("order_id")
    var orderId: String? = null,
    @ee0("order_info")
    var orderInfo: OrderInfo? = null
) : BaseResponse2() {
    data class OrderInfo(
        @ee0("ali_order_info")
        var aliOrderInfo: String? = null
    )
}
