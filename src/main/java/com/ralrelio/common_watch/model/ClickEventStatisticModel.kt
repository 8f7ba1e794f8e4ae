package com.ralrelio.common_watch.model

import android.util.ArrayMap

import com.google.gson.annotations.SerializedName

data class ClickEventStatisticModel(@SerializedName("event_statistics")
                           val events: List<ClickEventStatistic>? = null) {

    /**
     * Declared in the body, so it is left out of equals and copy; it stays empty until listToMap
     * runs.
     */
    val eventMap = ArrayMap<String, ClickEventStatistic>()

    //convert list to map
    fun listToMap() {
        // Cleared first, so a repeated call never keeps stale ids; for a duplicate id the last
        // entry wins.
        eventMap.clear()
        events?.forEach {
            eventMap[it.id] = it
        }
    }
}
