package com.ralrelio.zzfamily.model

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Adds one non-null jump target to the ApiResponse fields.
 */
data class JumpUriModel(
        //需要跳转的uri
        @SerializedName("jump_uri")
        val jumpUri: String
) : ApiResponse()
