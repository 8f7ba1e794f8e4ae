/*
 * Carries a list of ZZUser results and their Pages data from a JSON reply, and extends ApiResponse
 * so it can be used wherever that base type is expected.
 */
package com.ralrelio.xiaodupi.model

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse

data class FriendListByPostcardModel(
        @SerializedName("result")
        val result: List<ZZUser>,

        @SerializedName("pages")
        val pages: Pages
) : ApiResponse()
