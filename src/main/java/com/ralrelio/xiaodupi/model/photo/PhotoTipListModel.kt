package com.ralrelio.xiaodupi.model.photo

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse
import com.ralrelio.xiaodupi.model.pages.Pages

/**
 * 图片点赞详情列表返回信息
 */
data class PhotoTipListModel(
    @SerializedName("finish_text")
    val finishText: String?,    //领取文案
    @SerializedName("result")
    val result: List<PhotoTipListInfo>, //领取列表
    @SerializedName("pages")
    val pages: Pages    //分页信息
) : ApiResponse()
