/*
 * Gson-parsed review payload: the answered questions, a list of image strings, and url and
 * share_url strings that may be null.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName
import com.ralrelio.zzq.model.responseModel.QuestionModel

data class GetBattleReviewModel(
    @SerializedName("answered_questions") val answeredQuestions: List<QuestionModel>,
    @SerializedName("url") val url: String?,
    @SerializedName("share_url") val shareUrl: String?,
    @SerializedName("images") val images: ArrayList<String>
)
