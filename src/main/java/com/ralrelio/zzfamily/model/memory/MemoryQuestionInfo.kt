/*
 * One memory question that Gson reads from JSON: its kind, text or image, the background and
 * question images, the prompt text with an optional colour, the option strings and the answers as
 * integers.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

data class MemoryQuestionInfo(
        @SerializedName("type")
        val type: String,
        @SerializedName("question_background_image")
        val bgImage: String,
        @SerializedName("question_image")
        val image: String,
        @SerializedName("question_text")
        val desc: String,
        @SerializedName("question_text_color")
        val textColor: String?,
        @SerializedName("options")
        val options: List<String>,
        @SerializedName("answers")
        val answers: List<Int>
) {

    /**
     * This is declared outside the constructor, so the data-class equals, hashCode, toString and
     * copy all ignore it.
     */
    var cardId: Int? = null

    companion object {
        const val TYPE_TEXT = "text"

        const val TYPE_IMAGE = "image"
    }
}
