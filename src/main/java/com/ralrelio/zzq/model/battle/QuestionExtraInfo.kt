/*
 * Gson model for one question's timing, id and optional right answer, plus a mutable question
 * counter.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class QuestionExtraInfo(
    @SerializedName("answer_finish_time")
    val answerFinishTime: Int,
    @SerializedName("finish_time")
    val finishTime: Int,
    @SerializedName("question_id")
    val questionId: Int,
    @SerializedName("right_answer")
    val rightAnswer: Int?,
    @SerializedName("question_num")
    var questionNum: Int
) {
    /**
     * Adds one only when curId differs; for example, questionId 5 and curId 6 take questionNum
     * from 3 to 4.
     */
    fun updateQuestionNumber(curId: Int) {
        if (curId != questionId) {
            questionNum += 1
        }
    }
}
