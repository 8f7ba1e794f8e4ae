/*
 * Carries health-mode text and a maximum login time, which defaults to 60 when omitted.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class HealthModeInfo(
    @SerializedName("health_mode_text")
    val healthModeText: String?,
    @SerializedName("max_login_time")
    val maxLoginTime: Long = 60L
)
