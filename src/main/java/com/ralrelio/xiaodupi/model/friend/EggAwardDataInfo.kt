/*
 * Holds a Gson-parsed API response for egg awards: the award list, the remaining photo egg count,
 * paging info and an optional toast text.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import unnamed.ApiResponse

data class EggAwardDataInfo(
        @SerializedName("award_list")
        val awardList: List<Response_checkDate.AwardsBean>,
        @SerializedName("remain_photo_egg_num")
        val remainPhotoEggNum: Int?,
        @SerializedName("page_data_info")
        val pageDataInfo: PageDataInfo?,
        @SerializedName("toast")
        val toast:String?
):ApiResponse()
