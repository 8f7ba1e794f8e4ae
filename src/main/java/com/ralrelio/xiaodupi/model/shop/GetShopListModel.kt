package com.ralrelio.xiaodupi.model.shop

import java.util.ArrayList
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 商店列表实体
 */
data class GetShopListModel(
    @SerializedName("shop_list")
    var memberList: ArrayList<ShopListMember>? = null,
    @SerializedName("shop_name_prefix")
    var shopNamePrefix: String = "",
    @SerializedName("max_member_expire_time")
    var maxMemberExpireTime: Long = -1,
    @SerializedName("model_id")
    var modelId: Long? = null,
    @SerializedName("background_header")
    var backgroundHeader: String? = null,
    @SerializedName("title_image")
    var titleImage: String? = null,
    @SerializedName("mark_image")
    var markImage: String? = null,
    @SerializedName("info_text")
    var infoText: String? = null,
    @SerializedName("shop_title")
    var shopTitle: String? = null,
) : ApiResponse()
