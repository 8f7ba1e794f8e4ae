package com.ralrelio.zzq.model.battle

import unnamed.SerializedName

/**
 * Holds only the battle_id string, mapped by SerializedName.
 */
data class StartBattleModel(
    @SerializedName("battle_id")
    val battleId: String
)
