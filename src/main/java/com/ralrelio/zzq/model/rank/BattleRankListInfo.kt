/*
 * Gson-mapped battle rank response combining an optional button, range section, danmaku strings
 * and one page of ranked users.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class BattleRankListInfo(
    @SerializedName("button_info") val buttonInfo: ButtonInfo?,
    @SerializedName("range_info") val rangeInfo: RangeInfo,
    val danmaku: List<String>,
    @SerializedName("rank_list") val rankList: RankListInfo,
    val name: String?
) : ApiResponse()
