package com.ralrelio.zzq.model.battle

import unnamed.SerializedName

/**
 * Holds only the battle id, serialized under the "battle_id" key.
 */
data class EndBattleModel(
    @SerializedName("battle_id") val battleId: String
)
