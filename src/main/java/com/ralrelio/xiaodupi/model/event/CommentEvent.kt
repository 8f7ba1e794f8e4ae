/*
 * Carries a new comment and the ids of what it replies to; @JvmOverloads lets Java callers leave
 * out activityHashcode, which is then 0.
 */
package com.ralrelio.xiaodupi.model.event

import com.ralrelio.xiaodupi.model.photo.Comment

data class CommentEvent @JvmOverloads constructor(
    val comment: Comment,
    val photoItemIdToBeReplied: String?,
    val commentIdToBeReplied: String?,
    var activityHashcode:Int=0
)
