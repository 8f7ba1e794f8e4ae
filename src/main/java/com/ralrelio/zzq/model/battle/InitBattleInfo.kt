/*
 * Gson-parsed battle setup holding a nullable battle id, a timeout value and a status string.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class InitBattleInfo(
    @SerializedName("battle_id") val battleId: String?,
    @SerializedName("time_out_time") var timeOutTime: Long = 10,
    @SerializedName("status") val status: String
) {
    /**
     * Known values for status; the String field itself accepts any text.
     */
    companion object {
        const val STATUS_NONE = "none"
        const val STATUS_WAIT = "wait"
        const val STATUS_BATTLE = "battle"
    }
}
