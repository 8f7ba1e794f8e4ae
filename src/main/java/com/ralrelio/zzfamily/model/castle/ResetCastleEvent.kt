/*
 * Immutable data class holding only a layer number, compared by value.
 */
package com.ralrelio.zzfamily.model.castle

data class ResetCastleEvent(val layer: Int)
