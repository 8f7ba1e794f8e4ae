/*
 * Payment option with an icon resource, name, target type and selection flag.
 */
package com.ralrelio.zzfamily.model.pay

data class PayTypeModel(
    val iconRes: Int,
    val name: String,
    val paymentTargetType: String,
    var defaultSelect: Int = 0  //默认未选择
)
