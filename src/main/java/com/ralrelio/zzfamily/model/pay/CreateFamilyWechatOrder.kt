package com.ralrelio.zzfamily.model.pay

import unnamed.BaseResponse2
import unnamed.ee0

data class CreateFamilyWechatOrder(
    @ee0("order_id")
    var orderId: String? = null,
    @ee0("order_info")
    var orderInfo: OrderInfo? = null
) : BaseResponse2() {
    /**
     * JSON keys are lowercase ("appid", "prepayid") while properties are camelCase; payPackage
     * maps "package", a Kotlin keyword.
     */
    data class OrderInfo(
        @ee0("appid")
        var appId: String? = null,
        @ee0("partnerid")
        var partnerId: String? = null,
        @ee0("prepayid")
        var prepayId: String? = null,
        @ee0("package")
        var payPackage: String? = null,
        @ee0("noncestr")
        var noncestr: String? = null,
        @ee0("timestamp")
        var timestamp: Long? = null,
        @ee0("sign")
        var sign: String? = null
    )
}
