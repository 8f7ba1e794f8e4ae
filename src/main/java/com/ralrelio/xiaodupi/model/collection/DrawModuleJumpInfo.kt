/*
 * Holds the jump target for the draw box button and an integer is_recharge flag, both read from
 * JSON.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

data class DrawModuleJumpInfo(
        @SerializedName("jump_uri")
        val jumpUri: String? = null,
        @SerializedName("is_recharge")
        val is_recharge: Int
)
