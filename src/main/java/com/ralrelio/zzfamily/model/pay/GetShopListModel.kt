/*
 * Gson response for the shop list, with the items, the user's membership expiry timestamp, and
 * display fields such as background, images and texts.
 */
package com.ralrelio.zzfamily.model.pay

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

/**
 * An unset expiry defaults to -1 rather than null, and the list and display fields default to
 * null.
 */
data class GetShopListModel(
    @SerializedName("shop_list")
    var memberList : ArrayList<ShopListMember>? = null,       //商品列表
    @SerializedName("max_member_expire_time")
    var maxMemberExpireTime : Long = -1L,                 //用户到期时间戳,默认为-1

    @SerializedName("model_id")
    var modelId: Long? = null,
    @SerializedName("background")
    var background: String? = null,
    @SerializedName("title_image")
    var titleImage: String? = null,
    @SerializedName("mark_image")
    var markImage: String? = null,
    @SerializedName("info_text")
    var infoText: String? = null,
    @SerializedName("shop_title")
    var shopTitle: String? = null

): BaseResponse()
