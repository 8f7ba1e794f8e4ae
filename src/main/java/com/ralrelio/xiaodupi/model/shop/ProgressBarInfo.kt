/*
 * Describes a progress bar by a Float progress value, label text and an optional icon; showIcon is
 * nullable but defaults to true.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class ProgressBarInfo constructor(
    @SerializedName("progress")
    val progress: Float,

    @SerializedName("text")
    val text: String,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("show_icon")
    val showIcon: Boolean? = true
)
