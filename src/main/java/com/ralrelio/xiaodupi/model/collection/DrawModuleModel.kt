/*
 * Describes the lucky-draw module as read from JSON: the user's gold count, VIP flag, draw info,
 * red-point count, award list, non-VIP text and the draw box jump target.
 */
package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.shop.DrawInfo
import com.google.gson.annotations.SerializedName

/**
 * Only userGoldNum and redPoint are var, so they can be updated in place. Every property except
 * jumpInfo has a default, so callers must pass jumpInfo. LuckyDrawCollectionModel stores an
 * instance of this class as its luckyDrawInfo.
 */
data class DrawModuleModel(
        /**
         * 用户持有的金币数量
         */
        @SerializedName("user_gold_num")
        var userGoldNum: Int = 0,
        @SerializedName("is_vip")
        val isVip: Int = 0,
        @SerializedName("draw_info")
        val drawInfo: DrawInfo? = null,
        @SerializedName("red_point")
        var redPoint: Int = 0,
        @SerializedName("draw_award_list")
        val awardList: List<Response_checkDate.AwardsBean>? = null,
        @SerializedName("no_vip_text")
        val noVipText: String = "",
        /**
         * 抽卡盒子按钮跳转
         */
        @SerializedName("jump_info")
        val jumpInfo: DrawModuleJumpInfo?
)
