/*
 * Holds one question parsed by Gson: its text, image list, level and answer choices, with
 * rightChoice holding the id of the correct Choice.
 */
package com.ralrelio.zzq.model.responseModel

import com.google.gson.annotations.SerializedName

data class QuestionModel(
        @SerializedName("choices")
        val choices: List<Choice>,
        @SerializedName("description")
        val description: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("images")
        val images: List<String>,
        @SerializedName("level")
        val level: Int,
        @SerializedName("right_choice")
        val rightChoice: Int
) {
    // The choice whose id matches rightChoice, or null if none does
    fun findRightChoice(): Choice? {
        // Returns on the first match, so if ids repeat the earlier choice wins; an empty list
        // gives null.
        choices.forEach { if (it.id == rightChoice) return it }
        return null
    }
}
