/*
 * Gson fills this response with a list of image URLs and two nullable strings; the url key lands
 * in qrCodeUrl, and voice_url lands in voiceUrl.
 */
package com.ralrelio.zzq.model.PKShop

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class PKShopModel(
        @SerializedName("url")
        val qrCodeUrl: String?,
        @SerializedName("images")
        val images: ArrayList<String>,
        @SerializedName("voice_url")
        val voiceUrl: String?
) : ApiResponse()
