/*
 * ApiResponse subclass carrying the app-init privacy_message text, read into privacyMsg.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class ResponseAppInit (
    @SerializedName("privacy_message")
    val privacyMsg: String
): ApiResponse()
