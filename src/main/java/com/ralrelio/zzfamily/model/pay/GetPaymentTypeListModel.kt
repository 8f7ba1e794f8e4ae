/*
 * Plain holder of a shop item's id, name, price and type, plus a required source.
 */
package com.ralrelio.zzfamily.model.pay

data class GetPaymentTypeListModel(
    val modelId:Long?,

    val memberShopId:Long?,   // 商品id

    val shopName:String?,   // 商品名称

    val shopPrice:String?,  // 商品价格

    val shopType:String?,   // 商品类型

    val source:String
)
