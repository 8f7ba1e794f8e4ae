/*
 * Gson-mapped image entry: an image string plus an optional url and width ratio.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName

data class ImagesInfo(
    @SerializedName("url")
    val url: String?,
    @SerializedName("image")
    val image: String,
    @SerializedName("width_ratio")
    val widthRatio: Float?
)
