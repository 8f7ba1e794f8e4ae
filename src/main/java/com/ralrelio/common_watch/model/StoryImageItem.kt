/*
 * Gson model for a story image whose qrCode property is filled from the JSON key url.
 */
package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

data class StoryImageItem(
    @SerializedName("image")
    val image: String = "",
    @SerializedName("url")
    val qrCode: String? = null,
    @SerializedName("router")
    val router: String? = null
)
