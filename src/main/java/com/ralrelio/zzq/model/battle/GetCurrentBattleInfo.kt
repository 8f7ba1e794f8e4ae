/*
 * Gson-parsed battle progress: an is_finish flag plus current question info, which may be null.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class GetCurrentBattleInfo(
    @SerializedName("current_question_info") val currentQuestionInfo: CurrentQuestionInfo?,
    @SerializedName("is_finish") val isFinish: Boolean
)
