/*
 * Carries one required id string, and data-class equality compares only that id.
 */
package com.ralrelio.xiaodupi.model.event

data class WelfareAllReceivedEvent (
        val id: String
)
