package com.ralrelio.common_watch.utils.skeleton.model

import unnamed.c8

/**
 * Data class; equality compares both attachmentName and textureData.
 */
data class DrawClothModel(
    val attachmentName: String, val textureData: c8
)
