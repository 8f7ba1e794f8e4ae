/*
 * Optional patch fixVersion and url pair; both default to null.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class PatchModel(@SerializedName("fixVersion") val fixVersion: String? = null, @SerializedName("url") val url: String? = null)
