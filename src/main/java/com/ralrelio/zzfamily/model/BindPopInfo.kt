/*
 * Popup settings made of an is_open flag and a text. isOpen is mutable after parsing.
 */
package com.ralrelio.zzfamily.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindPopInfo(
    @SerializedName("is_open")
    var isOpen: Boolean = false,
    @SerializedName("text")
    val text: String = ""
)
