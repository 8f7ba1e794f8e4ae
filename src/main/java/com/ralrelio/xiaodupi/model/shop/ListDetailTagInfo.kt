package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 * ClassName: ListDetailTagInfo
 */
data class ListDetailTagInfo(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("text")
    val text: String,
)
