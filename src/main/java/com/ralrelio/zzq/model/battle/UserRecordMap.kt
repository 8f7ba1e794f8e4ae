/*
 * Gson wrapper for record_map, mapping each string key to a UserChoice.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class UserRecordMap(
        @SerializedName("record_map")
        val recordMap: MutableMap<String,UserChoice>)
