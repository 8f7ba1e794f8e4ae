/*
 * Gson-mapped button holding label text and a type string.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName

data class ButtonInfo(
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: String
)
