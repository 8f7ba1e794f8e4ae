package com.ralrelio.zzfamily.model.appinfo

import unnamed.JsonKey

/**
 * Both fields default to null, so a no-argument constructor exists.
 */
data class SchoolInfo(
    @JsonKey("user_school") var userSchool: String? = null,
    @JsonKey("message") val message: String? = null
)
