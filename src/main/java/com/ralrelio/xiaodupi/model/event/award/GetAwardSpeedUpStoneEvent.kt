package com.ralrelio.xiaodupi.model.event.award

/**
 * Immutable value holder wrapping a single Int num, so its amount has no fractional part.
 */
data class GetAwardSpeedUpStoneEvent(val num: Int)
