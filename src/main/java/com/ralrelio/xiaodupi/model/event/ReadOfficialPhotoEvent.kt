/*
 * Carries a non-null list of id strings, which may be empty.
 */
package com.ralrelio.xiaodupi.model.event

data class ReadOfficialPhotoEvent(
    val ids: List<String>
)
