/*
 * Holds a list of image strings and one button, read from JSON by Gson; either may be null.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

data class ZZQSubmoduleData(
    @SerializedName("images") val images: List<String>?,
    @SerializedName("button") val button: PhotoCommonButton?
)
