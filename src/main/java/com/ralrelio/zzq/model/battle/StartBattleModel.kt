/*
 * Gson model that holds only the battle id string.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class StartBattleModel(
    @SerializedName("battle_id")
    val battleId: String
)
