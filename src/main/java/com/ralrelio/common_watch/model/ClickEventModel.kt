package com.ralrelio.common_watch.model

import android.util.ArrayMap

import com.google.gson.annotations.SerializedName

data class ClickEventModel(@SerializedName("events")
                           val events: List<ClickEvent>? = null) {

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and stays empty until
     * listToMap runs.
     */
    val eventMap = ArrayMap<String, ClickEvent>()

    //convert list to map
    fun listToMap() {
        // Rebuilt from scratch each call; with null events the map ends up empty, and for a
        // duplicate id the last entry wins.
        eventMap.clear()
        events?.forEach {
            eventMap[it.id] = it
        }
    }
}
