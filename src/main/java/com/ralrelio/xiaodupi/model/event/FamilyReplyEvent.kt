/*
 * Holds a reply comment and, when known, the photo item or comment it answers; activityHashcode is
 * 0 unless given.
 */
package com.ralrelio.xiaodupi.model.event

import com.ralrelio.xiaodupi.model.photo.Comment
import com.ralrelio.xiaodupi.model.photo.PhotoItem

data class FamilyReplyEvent(
    val comment: Comment,
    val photoItemToBeReplied: PhotoItem?,
    val commentToBeReplied: Comment?,
    val activityHashcode:Int=0
)
