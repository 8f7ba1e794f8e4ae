/*
 * Carries one non-null course identifier string; equality compares that identifier only.
 */
package com.ralrelio.xiaodupi.model.event

data class OpenCourseEvent(
    val courseId: String
)
