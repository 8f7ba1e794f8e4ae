/*
 * Gson-mapped response that wraps one PostcardInfo read from the post_card_info key.
 */
package com.ralrelio.xiaodupi.model.postcard

import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class PostCardPopInfoModel(
    @SerializedName("post_card_info") val postcardInfo: PostcardInfo
) : ApiResponse()
