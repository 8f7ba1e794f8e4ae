package com.ralrelio.zzfamily.model.memory

import com.ralrelio.zzq.model.PageInfo
import unnamed.BaseResponse2
import unnamed.ee0

/**
 * 课程列表,分页
 */
data class MemoryCourseListInfo(
    @ee0("result")
    val list: List<MemoryLessonItemModel>,
    @ee0("tag_info")
    var tagInfo: TagInfo?,
    @ee0("pages")
    val pageInfo: PageInfo
) : BaseResponse2()
