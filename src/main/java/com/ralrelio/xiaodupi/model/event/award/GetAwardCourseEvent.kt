/*
 * Immutable value holder carrying only the courseId string, with generated equality, hashCode and
 * copy.
 */
package com.ralrelio.xiaodupi.model.event.award

data class GetAwardCourseEvent(val courseId: String)
