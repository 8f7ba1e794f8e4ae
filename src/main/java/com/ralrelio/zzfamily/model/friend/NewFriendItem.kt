/*
 * Gson model of one list entry that joins an apply_id, its ApplyInfo record, the applicant's
 * ZZUser and a common-friend count.
 */
package com.ralrelio.zzfamily.model.friend

import com.ralrelio.xiaodupi.model.user.ZZUser
import com.google.gson.annotations.SerializedName

/**
 * enable_jump is a nullable Boolean, so a missing key leaves it null rather than false.
 */
data class NewFriendItem(
    @SerializedName("apply_id")
    val applyId: Int,
    @SerializedName("apply_info")
    val applyInfo: ApplyInfo,
    @SerializedName("apply_user_info")
    val applyUserInfo: ZZUser,
    @SerializedName("common_friends_num")
    val commonFriendsNum: Int,
    @SerializedName("enable_jump")
    val enableJump: Boolean?
)
