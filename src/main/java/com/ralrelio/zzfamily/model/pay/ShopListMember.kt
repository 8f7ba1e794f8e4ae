package com.ralrelio.zzfamily.model.pay

import com.google.gson.annotations.SerializedName

/**
 * 会员列表数据类
 */
data class ShopListMember(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("name") var name: String = "",
    @SerializedName("icon") var icon: String = "",
    @SerializedName("intro") var intro: String = "",
    @SerializedName("price") var price: String = "",
    @SerializedName("expire_time") var expiretime: Long = -1L,
    @SerializedName("status") var status: String = "",
    @SerializedName("buy_num_info") var buyNuminfo: String = "",
    @SerializedName("discount_info") var discountinfo: String = "",
    @SerializedName("default_select") var defaultSelect: Int = 0,
)
