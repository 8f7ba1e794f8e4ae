package com.ralrelio.xiaodupi.model

import unnamed.SerializedName
import unnamed.ApiResponse

/**
 * Carries the jump_uri string as given; nothing here checks its format.
 */
data class JumpUriModel(
        @SerializedName("jump_uri")
        val jumpUri: String
) : ApiResponse()
