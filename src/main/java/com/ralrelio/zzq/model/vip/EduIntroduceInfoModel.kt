/*
 * Holds an image, url and text triple that Gson reads from the same-named payload keys.
 */
package com.ralrelio.zzq.model.vip

import com.google.gson.annotations.SerializedName

data class EduIntroduceInfoModel(
        @SerializedName("image")
        val image: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("text")
        val text: String)
