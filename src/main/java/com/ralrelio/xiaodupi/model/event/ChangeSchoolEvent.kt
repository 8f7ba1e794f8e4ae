/*
 * Pairs an old school, which may be null, with a non-null new one.
 */
package com.ralrelio.xiaodupi.model.event

data class ChangeSchoolEvent(
    val oldSchool: String?,
    val newSchool: String
)
