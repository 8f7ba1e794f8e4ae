/*
 * Gson-mapped recharge data with a list of image strings, a url, a voice url and an integer
 * voucher field.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName

data class RechargeInfo(
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("url")
    val url: String,
    @SerializedName("vip_occupation_voucher")
    val vipOccupationVoucher: Int,
    @SerializedName("voice_url")
    val voiceUrl: String
)
