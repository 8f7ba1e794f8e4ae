/*
 * Gson model of the question round in progress, holding the current question and an optional next
 * one. For team1 and team2 alike, it keeps an answer history map keyed by string and optional
 * answer info.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class CurrentQuestionInfo (
        @SerializedName("current_question")
        var questionExtraInfo: QuestionExtraInfo,
        @SerializedName("team1_answer_history")
        val team1AnswerHistory: Map<String, UserRecordMap>,
        @SerializedName("team1_answer_info")
        val team1AnswerInfo: TeamAnswerInfo?,
        @SerializedName("team2_answer_history")
        val team2AnswerHistory: Map<String, UserRecordMap>,
        @SerializedName("team2_answer_info")
        val team2AnswerInfo: TeamAnswerInfo?,
        @SerializedName("next_question")
        val nextQuestion: QuestionExtraInfo?
)
