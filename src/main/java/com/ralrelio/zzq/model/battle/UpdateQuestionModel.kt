/*
 * Gson-mapped battle update carrying the battle id, the current and next question details, and
 * both team scores.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

/**
 * Either question may be missing in the JSON, so both are nullable.
 */
data class UpdateQuestionModel(
        @SerializedName("battle_id")
        val battleId: String,
        @SerializedName("current_question")
        val questionExtraInfo: QuestionExtraInfo?,
        @SerializedName("next_question")
        val nextQuestion: QuestionExtraInfo?,
        @SerializedName("team1_score")
        val team1Score: Int,
        @SerializedName("team2_score")
        val team2Score: Int) {

}
