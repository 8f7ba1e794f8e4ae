package com.ralrelio.zzfamily.model.shop

/**
 * vip类型对象
 * */

data class VipLevel(
        val discount: String? = null,//折扣
        val vipTypeName: String,
        val price: String,
        val extra: String? = null
)
