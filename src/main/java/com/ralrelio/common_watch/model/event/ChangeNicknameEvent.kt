/*
 * Event object carrying a new nickname string to whoever receives it.
 */
package com.ralrelio.common_watch.model.event

data class ChangeNicknameEvent(val nickname: String)
