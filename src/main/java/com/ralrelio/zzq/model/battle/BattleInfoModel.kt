package com.ralrelio.zzq.model.battle

import unnamed.SerializedName

/**
 * Wraps the "battle_info" payload key.
 */
data class BattleInfoModel (
        @SerializedName("battle_info")
        val battleInfo: BattleInfo
)
