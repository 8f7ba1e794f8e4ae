/*
 * Gson-mapped record of one chosen option index and whether it was right.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class UserChoice(
        @SerializedName("choice")
        val choice: Int,

        @SerializedName("is_right")
        val isRight: Boolean )
