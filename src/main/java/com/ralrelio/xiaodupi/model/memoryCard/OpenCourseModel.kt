/*
 * Gson response model for opening a course: a nullable success flag and the task_id string.
 */
package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class OpenCourseModel(
        @SerializedName("is_success")
        val isSuccess: Boolean?,
        @SerializedName("task_id")
        val taskId: String
) : ApiResponse()
