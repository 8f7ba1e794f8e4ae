/*
 * Gson model for a dialog: required content text, an optional button label and an optional
 * jump_uri.
 */
package com.ralrelio.zzfamily.model.designContest

import com.google.gson.annotations.SerializedName

data class DialogInfo(
    @SerializedName("content")
    val content:String,
    @SerializedName("button")
    val button:String?,
    @SerializedName("jump_uri")
    val jumpUri:String?)
