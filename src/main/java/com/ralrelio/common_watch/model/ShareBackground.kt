/*
 * Gson model pairing front and back background strings read from the background_front and
 * background_back keys.
 */
package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

data class ShareBackground(
    @SerializedName("background_front")
    val backgroundFront: String,
    @SerializedName("background_back")
    val backgroundBack: String,
)
