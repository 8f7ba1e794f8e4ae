/*
 * Maps is_forbidden and message onto two non-null fields; the flag is an Int.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class ForbiddenChangeImage(
    @SerializedName("is_forbidden")
    val isForbidden: Int,
    @SerializedName("message")
    val message: String
)
