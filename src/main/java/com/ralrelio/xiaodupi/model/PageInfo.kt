/*
 * Maps the JSON keys is_finish and search_id onto two Int fields.
 */
package com.ralrelio.xiaodupi.model

import com.google.gson.annotations.SerializedName

data class PageInfo(
        @SerializedName("is_finish")
        val isFinish: Int,

        @SerializedName("search_id")
        val searchId: Int
)
