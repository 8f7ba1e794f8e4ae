package com.ralrelio.xiaodupi.model.event.award

/**
 * Immutable value holder wrapping one Float num; copy(num = x) returns a new instance with the
 * changed value.
 */
data class GetAwardZhiZhiSugarEvent(val num: Float)
