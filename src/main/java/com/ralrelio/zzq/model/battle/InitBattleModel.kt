/*
 * Gson-parsed battle entry response built on ApiResponse, bundling InitBattleInfo, an OrderModel
 * award, four red-point counters, a code flag and a nullable close_flaunt value.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName
import com.ralrelio.zzq.model.PKShop.OrderModel
import unnamed.ApiResponse

data class InitBattleModel(
    @SerializedName("battle_info") val battleInfo: InitBattleInfo,
    @SerializedName("award_info") val awardInfo: OrderModel,
    @SerializedName("battle_red_point") var battleRedPoint: Int,
    @SerializedName("league_red_point") var leagueRedPoint: Int,
    @SerializedName("question_bank_red_point") var questionBankRedPoint: Int,
    @SerializedName("pk_shop_red_point") var pkShopRedPoint: Int,
    @SerializedName("is_need_code") var isNeedCode: Boolean,
    @SerializedName("close_flaunt") val closeFlaunt: Int?
): ApiResponse() {
    /**
     * A counter counts only when it equals exactly 1, so 0 or 2 count as unset; pk_shop_red_point
     * is not checked here.
     */
    fun haveNavDot(): Boolean {
        return battleRedPoint == 1 || leagueRedPoint == 1 || questionBankRedPoint == 1
    }
}
