package com.ralrelio.xiaodupi.model.event.award

/**
 * Immutable value holder wrapping one Int num, with generated equals, hashCode and toString.
 */
data class GetAwardVoucherEvent(val num: Int)
