/*
 * Gson-mapped popup content: required text and an optional list of ImagesInfo entries.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName

data class LoginIntervalPop(
    @SerializedName("text")
    val text: String,
    @SerializedName("images_info")
    val imagesInfo: List<ImagesInfo>?
)
