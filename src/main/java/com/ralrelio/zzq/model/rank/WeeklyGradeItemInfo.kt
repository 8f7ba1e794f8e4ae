/*
 * One ranked item of a grade group, listed directly in the flattened list.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName

data class WeeklyGradeItemInfo(
    val type: String,
    val name: String,
    @SerializedName("rank_text")
    val rankText: String
) : RankItemBaseModel()
