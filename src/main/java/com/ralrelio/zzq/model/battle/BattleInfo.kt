/*
 * Gson-mapped battle snapshot holding the current question state, both teams, the start time and
 * an optional result, plus a fallback for the score total.
 */
package com.ralrelio.zzq.model.battle

import com.ralrelio.zzq.model.result.BattleResult
import com.google.gson.annotations.SerializedName

data class BattleInfo (
        @SerializedName("current_question_info")
        var currentQuestionInfo: CurrentQuestionInfo,
        @SerializedName("id")
        val id: String,
        @SerializedName("default_question_num")
        val defaultQuestionNum: Int,
        @SerializedName("start_time")
        var startTime: Long,
        @SerializedName("team1")
        val team1: Team,
        @SerializedName("team2")
        val team2: Team,
        @SerializedName("type")
        val type: String,
        @SerializedName("total_score")
        var totalScore: Int,
        @SerializedName("result")
        val result: BattleResult?
){
    /**
     * A zero totalScore is replaced by defaultQuestionNum and stored. For example, 0 with 10
     * questions returns 10 and keeps it. If both are 0, the result stays 0.
     */
    fun battleTotalScore(): Int {
        if (totalScore == 0){
            totalScore = defaultQuestionNum
        }
        return totalScore
    }
}
