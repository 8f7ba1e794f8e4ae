/*
 * Immutable message holding a navigation background URL, which may be null.
 */
package com.ralrelio.xiaodupi.model.event

data class ChangeNavigationBackgroundEvent(
    val backgroundUrl: String?
)
