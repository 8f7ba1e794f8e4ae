/*
 * Carries a nullable list of strings, where null and empty compare unequal.
 */
package com.ralrelio.xiaodupi.model.event

data class PhotoBackgroundChangedEvent(
        val friendCircleBg: List<String>?
)
