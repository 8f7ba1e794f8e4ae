package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 * ClassName: ImageClickInfo
 */
data class ImageClickInfo(
    @SerializedName("need_draw_image")
    val needDrawImage: Boolean?,
    @SerializedName("click_list")
    val clickList: List<ImageClickModel>
)
