/*
 * Pairs message text with a button label; both are non-null strings.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class MessageInfo constructor(
    @SerializedName("message")
    val message: String,

    @SerializedName("button")
    val button: String
)
