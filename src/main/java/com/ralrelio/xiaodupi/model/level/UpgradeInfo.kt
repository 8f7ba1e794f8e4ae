/*
 * Gson model giving the old and new level values as integers.
 */
package com.ralrelio.xiaodupi.model.level

import com.google.gson.annotations.SerializedName

data class UpgradeInfo(
    @SerializedName("old_level")
    val oldLevel: Int,
    @SerializedName("new_level")
    val newLevel: Int
)
