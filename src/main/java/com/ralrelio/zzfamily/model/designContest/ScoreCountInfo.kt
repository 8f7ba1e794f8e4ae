/*
 * Gson-mapped score counts: total, spent on awards, available with its maximum, and refresh
 * timing. Every field is nullable, so missing JSON keys leave null.
 */
package com.ralrelio.zzfamily.model.designContest

import com.google.gson.annotations.SerializedName

data class ScoreCountInfo(
    @SerializedName("total_score_count")
    var totalScoreCount: Int?,
    @SerializedName("award_cost_score_count")
    val awardCostScoreCount: Int?,
    @SerializedName("available_score_count")
    var availableScoreCount: Int?,
    @SerializedName("max_available_score_count")
    val maxAvailableScoreCount: Int?,
    @SerializedName("refresh_remaining")
    val refreshRemaining: Long?,
    @SerializedName("refresh_duration")
    val refreshDuration: Long?
)
