/*
 * Carries a message text and a button label that Gson reads from JSON.
 */
package com.ralrelio.zzq.model.PKShop

import com.google.gson.annotations.SerializedName

data class MessageInfo(
        @SerializedName("message")
        val message: String,
        @SerializedName("button")
        val button: String
)
