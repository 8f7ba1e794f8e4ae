/*
 * Gson fills a privacy title and message; both are nullable, so absent keys stay null.
 */
package com.ralrelio.zzfamily.model.pay

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class UserPrivacyModel(
    @SerializedName("privacy_title")
    val privacyTitle: String?,
    @SerializedName("privacy_message")
    val privacyMessage: String?
): ApiResponse()
