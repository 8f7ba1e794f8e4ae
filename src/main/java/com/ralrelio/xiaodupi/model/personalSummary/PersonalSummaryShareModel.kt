package com.ralrelio.xiaodupi.model.personalSummary

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse
import unnamed.ee0

/**
* Description :  个人总结——分享
*/
data class PersonalSummaryShareModel(
        @ee0("share_list")
        val shareList: List<PersonalSummaryItemModel>,
        @ee0("user_info")
        val userInfo: ZZUser,
        @ee0("wardrobe_info")
        val wardrobeInfo: List<WardrobeInfoBean>,
        @ee0("background")
        val background: String //背景url
) : ApiResponse()
