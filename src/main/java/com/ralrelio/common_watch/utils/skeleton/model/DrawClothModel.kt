/*
 * Pairs an attachment name with the libGDX texture data for it.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import com.badlogic.gdx.graphics.TextureData

data class DrawClothModel(
    val attachmentName: String, val textureData: TextureData
)
