/*
 * Gson response for the memory detail screen, with three nullable sections. The type constants
 * equal the sections' JSON keys; open and daily both parse into MemoryDetailOpenInfo, while
 * un_open uses MemoryDetailNPInfo.
 */
package com.ralrelio.zzfamily.model.memory

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 副本课程详情，副本开放未开放信息
 */
data class MemoryDetailInfo(
    @SerializedName("type")
    var type: String, //类型 open/un_open/daily

    @SerializedName("open")
    var memoryDetailOpenInfo: MemoryDetailOpenInfo?,

    @SerializedName("un_open")
    var memoryDetailNpInfo: MemoryDetailNPInfo?,

    @SerializedName("daily")
    var memoryDetailDailyInfo: MemoryDetailOpenInfo?
) : ApiResponse() {
    companion object {
        const val TYPE_OPEN = "open"
        const val TYPE_UN_OPEN = "un_open"
        const val TYPE_DAILY = "daily"
    }
}
