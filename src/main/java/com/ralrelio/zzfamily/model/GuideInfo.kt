/*
 * Holds the guide payload: unfinished guide lines plus a nullable node map.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class GuideInfo(
    @SerializedName("unfinished_guide_line")
    val guideList: List<String>,
    @SerializedName("guide_node_map")
    val guideNodeMap: Map<String, String?>?
)
