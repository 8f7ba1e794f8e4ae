/*
 * Immutable event value holding one integer total, compared by value.
 */
package com.ralrelio.xiaodupi.model.event

data class MessageCenterRedDotNumEvent(val totalNum: Int)
