/*
 * Wraps the single jump_uri string from a reply as an ApiResponse subtype.
 */
package com.ralrelio.xiaodupi.model

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class JumpUriModel(
        @SerializedName("jump_uri")
        val jumpUri: String
) : ApiResponse()
