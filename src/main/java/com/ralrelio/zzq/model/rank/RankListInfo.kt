/*
 * One page of ranked users with paging data and optional texts for the finished and empty list
 * states.
 */
package com.ralrelio.zzq.model.rank

import com.google.gson.annotations.SerializedName
import com.ralrelio.zzq.model.PageInfo

data class RankListInfo(
    var result: List<UserRankItemInfo>,
    @SerializedName("pages") var pageInfo: PageInfo,
    @SerializedName("finish_text") var finishText: String?,
    @SerializedName("empty_text") var emptyText: String?
)
