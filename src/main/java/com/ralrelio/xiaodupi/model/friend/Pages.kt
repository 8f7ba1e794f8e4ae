/*
 * Gson fills both integer fields from the snake_case keys is_finish and search_id.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName

data class Pages(
    @SerializedName("is_finish")
    val isFinish: Int,
    @SerializedName("search_id")
    val searchId: Int
)
