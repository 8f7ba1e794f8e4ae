/*
 * Gson-mapped time-limit settings: an optional daily interval plus display texts and a new-user
 * limit count.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

/**
 * Only the interval may be absent; the other fields are declared non-null.
 */
data class TimeLimitInfo(
    @SerializedName("time_limit_interval") val timeLimitInterval: TimeLimitIntervalModel?,
    @SerializedName("time_limit_text") val timeLimitText: String,
    @SerializedName("new_user_limit") val newUserLimit: Int,
    @SerializedName("new_user_limit_start_text") val newUserStartLimitText: String,
    @SerializedName("new_user_limit_end_text") val newUserEndLimitText: String
)
