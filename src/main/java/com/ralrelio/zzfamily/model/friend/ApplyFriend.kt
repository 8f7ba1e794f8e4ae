/*
 * ApiResponse subclass whose only payload is the integer apply_id field.
 */
package com.ralrelio.zzfamily.model.friend

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class ApplyFriend(
    @SerializedName("apply_id")
    val applyId: Int
): ApiResponse()
