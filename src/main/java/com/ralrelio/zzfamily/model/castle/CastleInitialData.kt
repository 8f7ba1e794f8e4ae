/*
 * Gson maps the castle screen's start response into this class: tab list, limit, red dot, default
 * tab, background images and the first castle list page, on top of ApiResponse.
 */
package com.ralrelio.zzfamily.model.castle

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class CastleInitialData(
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("tab_list")
    val tabList: List<CastleTabModel>,
    @SerializedName("red_dot")
    var redDot: Int = 0,
    @SerializedName("default_tab")
    val defaultTab: String?,
    @SerializedName("background")
    val background: String?,
    @SerializedName("background_bottom")
    val backgroundBottom: String?,
    // 城堡列表第一页
    @SerializedName("castle_list")
    val firstPage: CastleListModel?
): ApiResponse()
