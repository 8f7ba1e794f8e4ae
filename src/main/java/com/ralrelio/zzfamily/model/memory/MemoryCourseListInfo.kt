package com.ralrelio.zzfamily.model.memory

import com.ralrelio.zzq.model.PageInfo
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 课程列表,分页
 */
data class MemoryCourseListInfo(
    @SerializedName("result")
    val list: List<MemoryLessonItemModel>,
    @SerializedName("tag_info")
    var tagInfo: TagInfo?,
    @SerializedName("pages")
    val pageInfo: PageInfo
) : BaseResponse()
