package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import unnamed.ee0

/**
 * isSuccess is nullable, while taskId is declared as a non-null String.
 */
data class OpenCourseModel(
        @ee0("is_success")
        val isSuccess: Boolean?,
        @ee0("task_id")
        val taskId: String
) : ApiResponse()
