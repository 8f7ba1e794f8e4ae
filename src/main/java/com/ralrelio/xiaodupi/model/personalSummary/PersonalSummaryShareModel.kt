package com.ralrelio.xiaodupi.model.personalSummary

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
* Description :  个人总结——分享
*/
data class PersonalSummaryShareModel(
        @SerializedName("share_list")
        val shareList: List<PersonalSummaryItemModel>,
        @SerializedName("user_info")
        val userInfo: ZZUser,
        @SerializedName("wardrobe_info")
        val wardrobeInfo: List<WardrobeInfoBean>,
        @SerializedName("background")
        val background: String //背景url
) : ApiResponse()
