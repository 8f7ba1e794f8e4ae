/*
 * Gson model pairing a layer number, default 0, with an optional room image.
 */
package com.ralrelio.xiaodupi.model.photo

import com.google.gson.annotations.SerializedName

data class PresetLayerModel(
    @SerializedName("layer")
    val layer: Int = 0,
    @SerializedName("room_image")
    val roomImage: String?
)
