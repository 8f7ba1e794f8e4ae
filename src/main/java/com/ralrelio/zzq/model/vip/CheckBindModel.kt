/*
 * Maps a bind check reply onto Kotlin properties, which Gson fills through the SerializedName
 * keys, with ApiResponse as its base type.
 */
package com.ralrelio.zzq.model.vip

import com.ralrelio.zzq.model.PKShop.AwardsModel
import com.ralrelio.zzq.model.PKShop.OrderModel
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Only vipAward and awardInfo are nullable, while result and checkDayAwardList are declared as
 * non-null lists.
 */
data class CheckBindModel(
        @SerializedName("type")
        val type: String,
        @SerializedName("result")
        val result: ArrayList<ResultModel>,
        @SerializedName("vip_gift")
        val vipAward: AwardsModel?,
        @SerializedName("check_day_award_list")
        val checkDayAwardList: ArrayList<AwardsModel>,
        @SerializedName("award_info")
        val awardInfo: OrderModel?
): ApiResponse()
