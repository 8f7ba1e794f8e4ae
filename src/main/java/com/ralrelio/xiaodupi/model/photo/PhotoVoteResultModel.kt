/*
 * Gson-mapped response whose photo vote and comment stay null unless the JSON supplies photo_info
 * or comment_info.
 */
package com.ralrelio.xiaodupi.model.photo

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class PhotoVoteResultModel(
    @SerializedName("photo_info")
    val photoVote: PhotoVote? = null,
    @SerializedName("comment_info")
    val commentInfo: Comment? = null
) : ApiResponse()
