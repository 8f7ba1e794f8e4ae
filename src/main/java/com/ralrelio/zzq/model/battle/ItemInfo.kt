package com.ralrelio.zzq.model.battle

import unnamed.SerializedName

/**
 * Wraps a single integer choice, serialized under the "choice" key.
 */
data class ItemInfo(
    @SerializedName("choice") val choice: Int
)
