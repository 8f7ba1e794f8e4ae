/*
 * Gson model pairing an optional list of CardDetail results with its Pages value.
 */
package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages

data class CardInfo(
    @SerializedName("result")
    val result: List<CardDetail>?,
    @SerializedName("pages")
    val pages: Pages
)
