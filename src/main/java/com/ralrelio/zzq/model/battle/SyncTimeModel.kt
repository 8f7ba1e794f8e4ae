/*
 * Gson model that holds a single unix_time value as a Long.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class SyncTimeModel(
    @SerializedName("unix_time")
    val unixTime: Long
)
