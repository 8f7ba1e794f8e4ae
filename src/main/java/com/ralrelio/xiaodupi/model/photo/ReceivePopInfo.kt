/*
 * Plain Gson model for a receive pop-up's title, body text and button label, with an optional jump
 * URI.
 */
package com.ralrelio.xiaodupi.model.photo

import com.google.gson.annotations.SerializedName

data class ReceivePopInfo(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("button_text")
    val buttonText: String,
    @SerializedName("button_jump_uri")
    val jumpUri: String?
)
