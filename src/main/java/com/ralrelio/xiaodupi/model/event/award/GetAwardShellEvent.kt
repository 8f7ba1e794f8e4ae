package com.ralrelio.xiaodupi.model.event.award

/**
 * Immutable value holder wrapping a single Float num, compared by value through the generated
 * equals.
 */
data class GetAwardShellEvent(val num: Float)
