/*
 * Carries an optional type string that defaults to null when omitted.
 */
package com.ralrelio.xiaodupi.model.event

data class RefreshCollectionModuleEvent(
        val type: String? = null
)
