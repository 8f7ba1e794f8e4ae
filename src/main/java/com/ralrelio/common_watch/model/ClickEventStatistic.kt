package com.ralrelio.common_watch.model

import unnamed.SerializedName

/**
 * id is the key used in ClickEventStatisticModel.eventMap.
 */
data class ClickEventStatistic(
    @SerializedName("id")
    val id: String,
)
