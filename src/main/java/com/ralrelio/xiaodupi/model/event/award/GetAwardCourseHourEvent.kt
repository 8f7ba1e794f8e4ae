/*
 * Immutable value holder wrapping one Float num, so fractional amounts pass through without
 * rounding.
 */
package com.ralrelio.xiaodupi.model.event.award

data class GetAwardCourseHourEvent(val num: Float)
