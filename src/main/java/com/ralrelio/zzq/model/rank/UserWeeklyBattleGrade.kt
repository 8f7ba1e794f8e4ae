/*
 * Carries one page of weekly grade groups with paging info, and flattens the groups into a single
 * list of rank items.
 */
package com.ralrelio.zzq.model.rank

import com.ralrelio.zzq.model.PageInfo
import com.google.gson.annotations.SerializedName

data class UserWeeklyBattleGrade(
    val result: List<WeeklyGradeInfo>,
    @SerializedName("pages")
    val pageInfo: PageInfo
) {
    var configResult: List<RankItemBaseModel> = listOf()

    // Flattens each grade into a section header followed by its rank items.
    fun configResult(): List<RankItemBaseModel> {
        // With no groups, whatever configResult already holds comes back unchanged.
        if (result.isEmpty()) {
            return configResult
        }
        val newList = mutableListOf<RankItemBaseModel>()
        // Groups with 3 and 0 items give 5 entries: header (first flag true), 3 items, header
        // (first flag false).
        result.forEachIndexed { index, weeklyGradeInfo ->
            newList.add(
                RankItemMineSectionModel(
                    weeklyGradeInfo.rankLevel,
                    weeklyGradeInfo.rankLevelIcon,
                    weeklyGradeInfo.title,
                    index == 0
                )
            )
            if (weeklyGradeInfo.rankList.isNotEmpty()) {
                newList.addAll(weeklyGradeInfo.rankList)
            }
        }
        // Each call rebuilds the list and caches it for the empty case.
        configResult = newList
        return newList
    }
}
