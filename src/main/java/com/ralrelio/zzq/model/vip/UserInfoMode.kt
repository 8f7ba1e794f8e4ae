/*
 * Carries a user's image and nickname, the latter read from the "nickname" key.
 */
package com.ralrelio.zzq.model.vip

import com.google.gson.annotations.SerializedName

data class UserInfoMode(
        @SerializedName("image")
        val image: String,

        @SerializedName("nickname")
        val nickName: String)
