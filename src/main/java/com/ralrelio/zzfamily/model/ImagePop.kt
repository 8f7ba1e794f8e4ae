/*
 * Pairs a pop-up image string with an optional jump URI, both nullable.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class ImagePop(
        @SerializedName("image")
        val image: String?,
        @SerializedName("jump_uri")
        val jumpUri: String?
)
