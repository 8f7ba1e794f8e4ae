/*
 * Immutable value pair holding a crash stack text and its crash type.
 */
package com.ralrelio.zzfamily.model.tinker

data class TinkerUploadModel(val crashStack: String, val crashType: String)
