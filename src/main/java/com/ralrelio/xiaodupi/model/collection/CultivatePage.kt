/*
 * Holds a page payload parsed by Gson, with the page content in itemList plus the top image,
 * red-dot flag and arrow-guide data.
 */
package com.ralrelio.xiaodupi.model.collection

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * itemList and topRed are declared non-null, yet Gson can leave them null or false when their keys
 * are absent.
 */
data class CultivatePage(
        @SerializedName("top_image")
        // 顶部的image
        val topImage: String?,

        @SerializedName("arrow_guide_list")
        val arrowGuideList: List<ArrowGuideTitleModel>?,

        @SerializedName("item_list")
        // 具体的数据均在这个item_list 里面
        val itemList: List<BaseCollectionModel>,

        @SerializedName("top_red")
        // 是否显示小红点
        val topRed: Boolean,
        
        @SerializedName("click_time")
        val clickTime: String? = null,

        @SerializedName("show_arrow_guide")
        val showArrowGuide: Boolean = false
) : ApiResponse()
