package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.ApiResponse

/**
 * A page of the memory-card courses the user has opened (watchMemoryCard/getUserCourseList).
 */
data class UserCourseList(
    @SerializedName("title")
    val title: String?,
    @SerializedName("result")
    val result: MutableList<UserCourse>?,
    @SerializedName("pages")
    val pages: Pages
) : ApiResponse()
