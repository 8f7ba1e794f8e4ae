/*
 * Carries a nickname and an image string that Gson reads from matching JSON keys.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

data class DefaultUserInfo(
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("image")
        val image: String
)
