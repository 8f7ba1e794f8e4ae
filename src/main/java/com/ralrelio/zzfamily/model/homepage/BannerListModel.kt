/*
 * Holds one banner entry parsed by Gson: an image and a jump_uri, either of which may be null.
 */
package com.ralrelio.zzfamily.model.homepage

import com.google.gson.annotations.SerializedName

data class BannerListModel(
        @SerializedName("image")
        val image : String?,
        @SerializedName("jump_uri")
        val jumpUri : String?,
)
