package com.ralrelio.xiaodupi.model.shop

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 */
data class ImageClickModel(
    @SerializedName("x")
    val x: Float,
    @SerializedName("y")
    val y: Float,
    @SerializedName("w")
    val w: Float,
    @SerializedName("h")
    val h: Float,
    @SerializedName("jump_uri")
    val jumpUri: String?,
    @SerializedName("icon")
    val icon: String?,
) {
    // Runtime state, not part of equals/hashCode, nor of the JSON
    @Transient
    var bitmap: Bitmap? = null
    /**
     * copy() does not carry this over, so a copied model starts with false and a null bitmap.
     */
    var isLoadingImage: Boolean = false
}
