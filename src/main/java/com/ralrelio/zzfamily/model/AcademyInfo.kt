/*
 * A Gson model for an academy section, mapping snake_case JSON keys to a title, slogan, text and
 * two image strings.
 */
package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AcademyInfo(
    @SerializedName("title")
    val title: String,
    @SerializedName("slogan")
    val slogan: String,
    @SerializedName("introduction_image")
    val introductionImage: String,
    @SerializedName("award_image")
    val awardImage: String,
    @SerializedName("text")
    val text: String

)
