/*
 * Gson-mapped holder for nullable, mutable battle_id and match_key strings.
 */
package com.ralrelio.zzq.model.match

import com.google.gson.annotations.SerializedName

data class CheckMatchModel(
    @SerializedName("battle_id")
    var battleId: String?,
    @SerializedName("match_key")
    var matchKey: String?
)
