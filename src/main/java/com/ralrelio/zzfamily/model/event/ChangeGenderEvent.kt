/*
 * Event object that carries a gender as a plain Int value.
 */
package com.ralrelio.zzfamily.model.event

data class ChangeGenderEvent (
    val gender: Int
)
