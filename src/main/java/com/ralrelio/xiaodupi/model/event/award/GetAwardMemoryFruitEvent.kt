/*
 * Immutable value holder wrapping a single Float num, with generated data class equality and copy.
 */
package com.ralrelio.xiaodupi.model.event.award

data class GetAwardMemoryFruitEvent(val num: Float)
