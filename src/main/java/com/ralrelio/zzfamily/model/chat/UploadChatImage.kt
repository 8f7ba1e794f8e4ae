package com.ralrelio.zzfamily.model.chat

import unnamed.ApiResponse2
import com.google.gson.annotations.SerializedName

/**
 * Extends ApiResponse2, so the shared response fields sit beside origin_url.
 */
data class UploadChatImage(
        @SerializedName("origin_url")
        val originUrl:String): ApiResponse2()
