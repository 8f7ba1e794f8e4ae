package com.ralrelio.zzfamily.model.shop

import com.ralrelio.zzfamily.model.TabInfo
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：商店页获取商店对象
 */
data class FamilyStorePage(
        @SerializedName("show_suit")
        val showSuit: ShowSuit?,
        @SerializedName("store_list")
        val tabList: List<FamilyShopTabItem>,
        @SerializedName("goods_type_map")
        val goodsTypeMap: GoodsType,
        @SerializedName("close_member_info")
        val closeMember: CloseMemberInfo,
        @SerializedName("close_member_hint")
        val closeMemberHint: String?,
        @SerializedName("tab_info")
        val tabInfo: TabInfo,
        @SerializedName("gold")
        val gold: Int,
        @SerializedName("red_map")
        var redInfo: RedInfo,
        @SerializedName("background")
        val background: String?
) : BaseResponse()
