/*
 * Carries a remaining count, toast text and jump URI parsed from JSON; only residueNum is mutable.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class ContributionInfo(
    @SerializedName("residue_num") var residueNum: Int?,
    @SerializedName("toast") val toast: String?,
    @SerializedName("jump_uri") val jumpUri: String?,
)
