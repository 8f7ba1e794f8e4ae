/*
 * Occupation status from JSON; isDoing may be null while isFinishToday is non-null.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class OccupationInfo(
    @SerializedName("is_doing")
    val isDoing: Boolean?,

    @SerializedName("is_finish_today")
    val isFinishToday: Boolean,

    @SerializedName("doing_occupation_id")
    val doingOccupationId: String?
)
