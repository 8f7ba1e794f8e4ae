/*
 * Gson-mapped page info carrying an optional title, message and background value.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName

data class PageDataInfo(
    @SerializedName("title")
    val title:String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("bg")
    val bg:String?
)
