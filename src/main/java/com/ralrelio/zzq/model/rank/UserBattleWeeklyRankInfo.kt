/*
 * Gson-mapped response with the user's profile, weekly battle result (JSON key battle_result) and
 * danmaku, plus left and right rank tabs.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse
import com.ralrelio.zzq.model.user.ZZUser

data class UserBattleWeeklyRankInfo(
    @SerializedName("user_info") val userInfo: ZZUser,
    @SerializedName("battle_result") val weeklyGrade: UserWeeklyBattleGrade,
    val danmaku: List<String>,
    @SerializedName("left_rank_body") val leftRankBody: RankTabInfo,
    @SerializedName("right_rank_body") val rightRankBody: RankTabInfo
) : ApiResponse()
