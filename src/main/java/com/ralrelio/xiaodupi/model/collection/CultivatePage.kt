package com.ralrelio.xiaodupi.model.collection

import unnamed.ApiResponse
import unnamed.ee0

/**
 * itemList and topRed have no default and are non-null, so both must be supplied. showArrowGuide
 * defaults to false whatever arrowGuideList holds.
 */
data class CultivatePage(
        @ee0("top_image")
        // 顶部的image
        val topImage: String?,

        @ee0("arrow_guide_list")
        val arrowGuideList: List<ArrowGuideTitleModel>?,

        @ee0("item_list")
        // 具体的数据均在这个item_list 里面
        val itemList: List<BaseCollectionModel>,

        @ee0("top_red")
        // 是否显示小红点
        val topRed: Boolean,
        
        @ee0("click_time")
        val clickTime: String? = null,

        @ee0("show_arrow_guide")
        val showArrowGuide: Boolean = false
) : ApiResponse()
