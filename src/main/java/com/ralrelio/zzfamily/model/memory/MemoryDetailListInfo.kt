package com.ralrelio.zzfamily.model.memory

import com.ralrelio.zzq.model.PageInfo
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 副本课程详情返回的模块列表信息
 */
data class MemoryDetailListInfo<T>(
    @SerializedName("page_info")
    var pageInfo: PageInfo,
    @SerializedName("list")
    var list: List<T>
) : ApiResponse()
