package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse2
import unnamed.ee0

data class CreateFamilyQQOrder(
    @ee0("order_id")
    var orderId: String? = null,
    @ee0("order_info")
    var orderInfo: OrderInfo? = null
) : BaseResponse2() {
    /**
     * These keys are camelCase and match the property names exactly; any key absent from the
     * response leaves its property null.
     */
    data class OrderInfo(
        @ee0("appId")
        var appId: String? = null,
        @ee0("bargainorId")
        var bargainorId: String? = null,
        @ee0("nonce")
        var nonce: String? = null,
        @ee0("pubAcc")
        var pubAcc: String? = null,
        @ee0("sig")
        var sig: String? = null,
        @ee0("tokenId")
        var tokenId: String? = null
    )
}
