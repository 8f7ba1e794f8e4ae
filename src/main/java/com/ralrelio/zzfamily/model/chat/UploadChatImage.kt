package com.ralrelio.zzfamily.model.chat

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Extends ApiResponse, so the shared response fields sit beside origin_url.
 */
data class UploadChatImage(
        @SerializedName("origin_url")
        val originUrl:String): ApiResponse()
