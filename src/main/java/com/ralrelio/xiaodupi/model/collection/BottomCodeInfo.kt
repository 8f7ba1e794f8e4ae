/*
 * Holds an optional URL and text for the bottom code entry; both default to null.
 */
package com.ralrelio.xiaodupi.model.collection

data class BottomCodeInfo(
    val url: String? = null,
    val text: String? = null
)
