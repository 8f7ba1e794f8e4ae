/*
 * List header for the user's own rank level and week.
 */
package com.ralrelio.zzq.model.rank

data class RankItemMineSectionModel(
    val rankLevel: String,
    val rankLevelIcon: String,
    val title: String,
    val isCurrentWeek: Boolean
) : RankItemBaseModel()
