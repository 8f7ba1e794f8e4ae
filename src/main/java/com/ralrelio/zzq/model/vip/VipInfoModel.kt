/*
 * Holds a list of image strings, plus text, url and an expiry date that stays a raw string read
 * from "expire_date".
 */
package com.ralrelio.zzq.model.vip

import com.google.gson.annotations.SerializedName

data class VipInfoModel(
            @SerializedName("images")
            val images: ArrayList<String>,
            @SerializedName("text")
            val text: String,
            @SerializedName("url")
            val url: String,
            @SerializedName("expire_date")
            val expireDate: String)
