/*
 * Carries shop page state from JSON: an Int end-page flag, plus search id and type.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class ShopPages(
    /* 是否是商店终点页面 */
    @SerializedName("is_finish")
    val isFinish: Int,
    /* 商店搜索id */
    @SerializedName("search_id")
    val searchId: String,

    @SerializedName("search_type")
    val searchType: String


)
