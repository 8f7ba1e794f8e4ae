package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

/**
 * Only id is required; it is the key used in ClickEventModel.eventMap.
 */
data class ClickEvent(
    @SerializedName("id")
    val id: String,
    @SerializedName("toast")
    val toast: String? = null,
    @SerializedName("redirect")
    val redirect: String? = null)
