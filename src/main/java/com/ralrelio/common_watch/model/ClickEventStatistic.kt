package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

/**
 * id is the key used in ClickEventStatisticModel.eventMap.
 */
data class ClickEventStatistic(
    @SerializedName("id")
    val id: String,
)
