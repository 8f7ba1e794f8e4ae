/*
 * Gson-mapped record pairing a regex with old and new values, each possibly null.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class TextChange(
    @SerializedName("regex") val regex: String?,
    @SerializedName("old_value") val oldValue: String?,
    @SerializedName("new_value") val newValue: String?
)
