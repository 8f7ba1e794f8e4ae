/*
 * Title content for a module, parsed by Gson: optional text plus an optional list of images.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.ImagesInfo

data class TitleInfo(
    @SerializedName("images_info")
    val imagesInfo: List<ImagesInfo>?,
    @SerializedName("text")
    val text: String?
)
