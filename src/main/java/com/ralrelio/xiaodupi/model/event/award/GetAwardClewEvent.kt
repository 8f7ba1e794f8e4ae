/*
 * Immutable value holder carrying one Float num; generated equals and hashCode both depend only on
 * it.
 */
package com.ralrelio.xiaodupi.model.event.award

data class GetAwardClewEvent(val num: Float)
