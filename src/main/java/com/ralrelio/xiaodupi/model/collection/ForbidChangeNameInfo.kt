/*
 * Reports whether renaming is forbidden, as an integer flag that defaults to 0, along with the
 * message to show.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

data class ForbidChangeNameInfo(
        @SerializedName("is_forbid")
        val isForbid: Int = 0,
        @SerializedName("forbid_message")
        val forbidMessage: String
)
