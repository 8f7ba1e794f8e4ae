/*
 * Gson maps the JSON key battle_id onto this single-field battle payload.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class EndBattleModel(
    @SerializedName("battle_id") val battleId: String
)
