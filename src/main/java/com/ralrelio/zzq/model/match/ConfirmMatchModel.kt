/*
 * Gson-mapped holder for one non-null, read-only match_key string.
 */
package com.ralrelio.zzq.model.match

import com.google.gson.annotations.SerializedName

data class ConfirmMatchModel(
    @SerializedName("match_key")
    val matchKey: String
)
