/*
 * Gson model for a memory card. Every field is nullable, so a JSON key missing from a response
 * leaves that field null and does not stop parsing.
 */
package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("name_voice")
    val nameVoice: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("voice")
    val voice: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("background_image")
    val backgroundImage: String?,
    @SerializedName("review_threshold")
    val reviewThreshold: Int?
)
