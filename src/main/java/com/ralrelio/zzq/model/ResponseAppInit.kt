/*
 * Extends ApiResponse with privacy_message, which Gson maps onto privacyMsg.
 */
package com.ralrelio.zzq.model

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class ResponseAppInit(

    @SerializedName("privacy_message")
    val privacyMsg: String

) : ApiResponse()
