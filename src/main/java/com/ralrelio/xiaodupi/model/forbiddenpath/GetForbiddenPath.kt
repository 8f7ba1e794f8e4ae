package com.ralrelio.xiaodupi.model.forbiddenpath

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.BlockRouter
import com.ralrelio.common_watch.model.ClickEventModel
import com.ralrelio.common_watch.model.ClickEventStatisticModel
import com.ralrelio.common_watch.model.TextReplaceModel
import unnamed.ApiResponse

/**
 *
 * 获取屏蔽路由列表
 */
data class GetForbiddenPath(
    @SerializedName("block_router")
    val blockRouter: BlockRouter?,
    @SerializedName("click_event")
    val clickEvent: ClickEventModel? = null,
    @SerializedName("click_event_statistics")
    val clickEventStatistic: ClickEventStatisticModel? = null,
    @SerializedName("text_replace")
    val textReplace: TextReplaceModel?
) : ApiResponse()
