/*
 * Gson maps the is_finish and search_id JSON keys onto two integers.
 */
package com.ralrelio.xiaodupi.model.postcard

import com.google.gson.annotations.SerializedName

data class PagesData(
    @SerializedName("is_finish")
    val isFinish: Int,
    @SerializedName("search_id")
    val searchId: Int
)
