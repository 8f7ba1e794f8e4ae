/*
 * Groups a shop package's type, shop-list member id and award contents for purchase.
 */
package com.ralrelio.zzfamily.model

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate

data class BuyFamilyShopItem(
    val type: String, // 礼包类型
    val shopListMemberId: String,
    val awards: List<Response_checkDate.AwardsBean> // 商品内容
)
