/*
 * Gson model carrying one download_url string from JSON as downloadUrl.
 */
package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

data class TextReplaceModel(
    @SerializedName("download_url")
    val downloadUrl: String,
)
