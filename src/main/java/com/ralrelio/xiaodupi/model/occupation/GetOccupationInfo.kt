package com.ralrelio.xiaodupi.model.occupation

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.model.httpResponseModel.ExchangeInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.pop.SimplePopInfo
import unnamed.ApiResponse

/**
 * One occupation's page (watchOccupation/getOccupationInfo): the occupation, how far the user has
 * come in it, what its exchange costs, and the button and pop the page shows.
 */
data class GetOccupationInfo(
    @SerializedName("occupation_info")
    val occupationInfo: OccupationInfoBean? = null,
    @SerializedName("exchange_info")
    val exChangeInfo: ExchangeInfo? = null,
    @SerializedName("button_info")
    val buttonInfo: CommonButtonModel? = null,
    @SerializedName("pop_info")
    val popInfo: SimplePopInfo? = null,
    @SerializedName("user_detail_show_day")
    val userDetailShowDay: Int = 0
) : ApiResponse()
