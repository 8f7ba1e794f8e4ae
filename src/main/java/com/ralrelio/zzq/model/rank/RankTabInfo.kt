/*
 * Rank tab with a title, a mutable red-point count and type strings.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName

data class RankTabInfo(
    val title: String,
    @SerializedName("red_point") var redPoint: Int,
    @SerializedName("type_list") val typeList: List<String>
)
