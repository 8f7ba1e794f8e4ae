/*
 * Server reply with an optional photo button, left null when the JSON has no "button" key.
 */
package com.ralrelio.xiaodupi.model.post

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import unnamed.ApiResponse

data class FMPostResponse(
    @SerializedName("button")
    var button: PhotoCommonButton? = null
) : ApiResponse()
