package com.ralrelio.xiaodupi.model.shop

import java.util.ArrayList
import unnamed.ApiResponse
import unnamed.JsonName

/**
 * 商店列表实体
 */
data class GetShopListModel(
    @JsonName("shop_list")
    var memberList: ArrayList<ShopListMember>? = null,
    @JsonName("shop_name_prefix")
    var shopNamePrefix: String = "",
    @JsonName("max_member_expire_time")
    var maxMemberExpireTime: Long = -1,
    @JsonName("model_id")
    var modelId: Long? = null,
    @JsonName("background_header")
    var backgroundHeader: String? = null,
    @JsonName("title_image")
    var titleImage: String? = null,
    @JsonName("mark_image")
    var markImage: String? = null,
    @JsonName("info_text")
    var infoText: String? = null,
    @JsonName("shop_title")
    var shopTitle: String? = null,
) : ApiResponse()
