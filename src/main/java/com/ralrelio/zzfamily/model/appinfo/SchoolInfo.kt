/*
 * Gson model carrying the user_school string and an optional message, both nullable.
 */
package com.ralrelio.zzfamily.model.appinfo

import com.google.gson.annotations.SerializedName

data class SchoolInfo(
    @SerializedName("user_school") var userSchool: String? = null,
    @SerializedName("message") val message: String? = null
)
