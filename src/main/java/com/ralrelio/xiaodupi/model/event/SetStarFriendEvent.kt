/*
 * Pairs a star on-or-off flag with a user id stored as Long.
 */
package com.ralrelio.xiaodupi.model.event

data class SetStarFriendEvent(val isStar: Boolean, val uid: Long)
