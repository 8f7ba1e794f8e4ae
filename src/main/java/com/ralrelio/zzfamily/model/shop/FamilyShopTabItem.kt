/*
 * Gson decodes each tab entry from JSON, and the key default lands in defaultSelected, which reads
 * 0 when absent; the other five fields have no Kotlin default.
 */
package com.ralrelio.zzfamily.model.shop

import com.google.gson.annotations.SerializedName

data class FamilyShopTabItem(
    @SerializedName("item_image_width")
    val itemImageWidth: Int,
    @SerializedName("item_image_height")
    val itemImageHeight: Int,
    @SerializedName("goods_type")
    val goodsType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("default")
    val defaultSelected: Int = 0
)
