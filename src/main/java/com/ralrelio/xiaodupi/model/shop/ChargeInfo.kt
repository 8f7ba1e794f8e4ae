/*
 * Gson-mapped pair of an image URL list and a url string.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class ChargeInfo(
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("url")
    val url: String
)
