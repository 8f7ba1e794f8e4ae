/*
 * Gson maps is_finish and search_id onto these integer fields.
 */
package com.ralrelio.zzq.model

import com.google.gson.annotations.SerializedName

data class PageInfo(
        @SerializedName("is_finish") val isFinish: Int,
        @SerializedName("search_id") val searchId: Int
) {
}
