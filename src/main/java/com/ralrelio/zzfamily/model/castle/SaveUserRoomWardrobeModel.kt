package com.ralrelio.zzfamily.model.castle

import unnamed.ApiResponse2
import unnamed.ee0

/**
 * needUploadImage is nullable with no default, so callers must handle null.
 */
data class SaveUserRoomWardrobeModel(
    @ee0("need_upload_image")
    val needUploadImage: Int?,
) : ApiResponse2()
