package com.ralrelio.zzq.model.battle

import unnamed.SerializedName

/**
 * One answer: the chosen option as an Int, plus whether it was right.
 */
data class UserChoice(
        @SerializedName("choice")
        val choice: Int,

        @SerializedName("is_right")
        val isRight: Boolean )
