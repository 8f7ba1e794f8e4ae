/*
 * Gson-mapped daily time window whose bounds are compared as plain strings to decide membership.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class TimeLimitIntervalModel(
    @SerializedName("start_time") val startTime: String,
    @SerializedName("end_time") val endTime: String
) {
    /**
     * Lexicographic comparison, inclusive at both ends, so times need a fixed zero-padded format;
     * start "22:00", end "06:00" wraps, giving true for "23:00" and false for "12:00"; equal
     * bounds always return true.
     */
    fun isInInterval(currentTime: String): Boolean {
        if (endTime > startTime) {
            if (currentTime < startTime || currentTime > endTime) {
                return false
            }
        } else {
            // The interval wraps past the end of the day
            if (currentTime < startTime && currentTime > endTime) {
                return false
            }
        }
        return true
    }
}
