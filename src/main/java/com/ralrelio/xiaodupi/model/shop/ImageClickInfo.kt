package com.ralrelio.xiaodupi.model.shop

import unnamed.JsonName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 * ClassName: ImageClickInfo
 */
data class ImageClickInfo(
    @JsonName("need_draw_image")
    val needDrawImage: Boolean?,
    @JsonName("click_list")
    val clickList: List<ImageClickModel>
)
