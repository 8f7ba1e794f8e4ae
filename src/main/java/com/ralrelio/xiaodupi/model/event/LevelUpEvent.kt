/*
 * Carries a single nullable image URL string as an immutable payload.
 */
package com.ralrelio.xiaodupi.model.event

data class LevelUpEvent(val imageUrl: String?)
