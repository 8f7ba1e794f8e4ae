package com.ralrelio.xiaodupi.model.occupation

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A pop the server asks a screen to show: a titled image with a text and a button, which leads to
 * [jumpUri]; [showGuide] 1 points a guide hand at the button.
 */
@Parcelize
data class PopInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
    @SerializedName("jump_uri")
    val jumpUri: String? = null,
    @SerializedName("show_guide")
    var showGuide: Int = 0
) : Parcelable
