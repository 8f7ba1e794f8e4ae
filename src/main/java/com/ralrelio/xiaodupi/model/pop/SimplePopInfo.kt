/*
 * Holds JSON-mapped pop-up text, images, button text and jump uri, all nullable; unlike
 * PopInfoModel, it is not an ApiResponse and builds no item list.
 */
package com.ralrelio.xiaodupi.model.pop

import com.google.gson.annotations.SerializedName

data class SimplePopInfo(
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("images")
    val images: List<String>?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("jump_uri")
    val jumpUri: String?
)
