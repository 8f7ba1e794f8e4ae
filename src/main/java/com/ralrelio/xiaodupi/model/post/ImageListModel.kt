/*
 * Holds one page of images with its paging data, and keeps the click time as the server's raw
 * string.
 */
package com.ralrelio.xiaodupi.model.post

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.ApiResponse

data class ImageListModel(
    @SerializedName("result")
    val result: List<Image>,
    @SerializedName("pages")
    val pages: Pages,
    @SerializedName("click_time")
    val clickTime: String
) : ApiResponse()
