/*
 * Pairs an integer version with a zip_url string read from JSON.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class SkinChange(
    @SerializedName("version") val version: Int,
    @SerializedName("zip_url") val zipUrl: String
)
