/*
 * Server-supplied controls: publication duration bounds, home refresh interval, comment and
 * friend-search switches, and a comment-click jump URI.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key leaves it null.
 */
data class ControlInfo(
    @SerializedName("publication_max_duration") val publicationMaxDuration: Long?,
    @SerializedName("publication_min_duration") val publicationMinDuration: Long?,
    @SerializedName("homepage_refresh_interval") val homepageRefreshInterval: Int?,
    @SerializedName("close_comment") val closeComment: Int?,
    @SerializedName("click_comment_jump_uri") val clickCommentJumpUri: String?,
    @SerializedName("close_search_friend") val closeSearchFriend: Int?,

)
