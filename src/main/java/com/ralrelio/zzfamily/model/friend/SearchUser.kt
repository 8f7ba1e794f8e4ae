/*
 * ApiResponse for a user lookup with an error_message, a common-friend count and an enable_jump
 * flag. user_info is nullable, so callers must handle a response that has no ZZUser.
 */
package com.ralrelio.zzfamily.model.friend

import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class SearchUser(
    @SerializedName("error_message")
    val errorMsg: String="",
    @SerializedName("common_friends_num")
    val commonFriendsNum: Int,
    @SerializedName("user_info")
    val userInfo: ZZUser?,
    @SerializedName("enable_jump")
    val enableJump: Boolean?
): ApiResponse()
