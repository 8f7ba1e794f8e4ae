/*
 * Immutable message carrying a single integer count, with no range enforced.
 */
package com.ralrelio.xiaodupi.model.event

data class SpeedStoneNumChangeEvent(
    val num: Int
)
