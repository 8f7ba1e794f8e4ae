/*
 * Carries one text string, mapped by Gson from the JSON key text.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class BackgroundInfo(
    @SerializedName("text")
    val text: String
)
