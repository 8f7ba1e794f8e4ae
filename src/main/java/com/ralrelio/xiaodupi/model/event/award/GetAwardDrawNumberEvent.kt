/*
 * Immutable value holder wrapping one Int num; unlike the Float-based sibling events it carries
 * whole counts only.
 */
package com.ralrelio.xiaodupi.model.event.award

data class GetAwardDrawNumberEvent(val num: Int)
