/*
 * Gson wrapper for one optional Command under the command key.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class CommandModel (
        @SerializedName("command")
        val command: Command?
)
