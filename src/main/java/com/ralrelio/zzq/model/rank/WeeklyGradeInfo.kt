/*
 * One grade group: title, level label and icon, and its ranked items, which follow its section
 * header once flattened.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName

data class WeeklyGradeInfo(
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("rank_list")
    val rankList: List<WeeklyGradeItemInfo>,
    @field:SerializedName("rank_level")
    val rankLevel: String,
    @field:SerializedName("rank_level_icon")
    val rankLevelIcon: String
)
