/*
 * Reads a nullable type string from JSON; HOMEPAGE_SCROLL is one value it can be compared with.
 */
package com.ralrelio.xiaodupi.model

import com.google.gson.annotations.SerializedName

data class ServerControlModel(
        @SerializedName("type")
        val type: String?
) {
    companion object {
        const val HOMEPAGE_SCROLL = "homepage_scroll"
    }
}
