/*
 * Pairs a required task id with a required count.
 */
package com.ralrelio.xiaodupi.model.event

data class CourseStudyEvent(
    val taskId: String,
    val num: Int
)
