package com.ralrelio.xiaodupi.model.shop

import android.graphics.Bitmap
import unnamed.JsonName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 */
data class ImageClickModel(
    @JsonName("x")
    val x: Float,
    @JsonName("y")
    val y: Float,
    @JsonName("w")
    val w: Float,
    @JsonName("h")
    val h: Float,
    @JsonName("jump_uri")
    val jumpUri: String?,
    @JsonName("icon")
    val icon: String?,
) {
    // Runtime state, not part of equals/hashCode
    var bitmap: Bitmap? = null
    /**
     * copy() does not carry this over, so a copied model starts with false and a null bitmap.
     */
    var isLoadingImage: Boolean = false
}
