/*
 * ApiResponse subclass that Gson fills from the is_expired and error_message JSON keys; the error
 * message may be null.
 */
package com.ralrelio.zzfamily.model.friend

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class AcceptApply (
    @SerializedName("is_expired")
    val isExpired: Boolean = false,
    @SerializedName("error_message")
    val errorMessage: String?
): ApiResponse()
