package com.ralrelio.xiaodupi.model.shop

import unnamed.JsonName

/**
 * Package: com.ralrelio.xiaodupi.model.shop
 * ClassName: ListDetailTagInfo
 */
data class ListDetailTagInfo(
    @JsonName("icon")
    val icon: String,
    @JsonName("text")
    val text: String,
)
