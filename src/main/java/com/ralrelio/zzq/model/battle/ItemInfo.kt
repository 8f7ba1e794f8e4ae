/*
 * Gson maps the JSON key choice onto this one-integer item payload.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class ItemInfo(
    @SerializedName("choice") val choice: Int
)
