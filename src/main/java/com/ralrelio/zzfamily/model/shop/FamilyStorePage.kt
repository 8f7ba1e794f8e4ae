package com.ralrelio.zzfamily.model.shop

import com.ralrelio.zzfamily.model.TabInfo
import unnamed.BaseResponse2
import unnamed.ee0

/**
 * 功能描述：商店页获取商店对象
 */
data class FamilyStorePage(
        @ee0("show_suit")
        val showSuit: ShowSuit?,
        @ee0("store_list")
        val tabList: List<FamilyShopTabItem>,
        @ee0("goods_type_map")
        val goodsTypeMap: GoodsType,
        @ee0("close_member_info")
        val closeMember: CloseMemberInfo,
        @ee0("close_member_hint")
        val closeMemberHint: String?,
        @ee0("tab_info")
        val tabInfo: TabInfo,
        @ee0("gold")
        val gold: Int,
        @ee0("red_map")
        var redInfo: RedInfo,
        @ee0("background")
        val background: String?
) : BaseResponse2()
