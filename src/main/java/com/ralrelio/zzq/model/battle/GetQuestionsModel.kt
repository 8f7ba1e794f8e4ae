/*
 * Gson parses question_map into a HashMap from string keys to QuestionModel entries.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName
import com.ralrelio.zzq.model.responseModel.QuestionModel

data class GetQuestionsModel(
    @SerializedName("question_map") val questionMap: HashMap<String, QuestionModel>
)
