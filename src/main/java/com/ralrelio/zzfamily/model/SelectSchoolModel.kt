/*
 * Entry with required id and name strings and a nullable type that defaults to null.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class SelectSchoolModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String? = null
)
