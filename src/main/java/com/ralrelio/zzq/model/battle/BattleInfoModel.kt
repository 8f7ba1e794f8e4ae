/*
 * Gson wrapper holding the BattleInfo found under battle_info.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class BattleInfoModel (
        @SerializedName("battle_info")
        val battleInfo: BattleInfo
)
