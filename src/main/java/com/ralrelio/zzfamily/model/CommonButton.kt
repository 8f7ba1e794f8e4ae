/*
 * Button data read from JSON: image, name, red marker flag and type, jump URI and extra image,
 * plus a local show flag.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

/**
 * show sits in the class body, so equals, hashCode and copy ignore it.
 */
data class CommonButton(
    @SerializedName("image")    val image: String?,
    @SerializedName("name")      val name: String?,
    @SerializedName("is_red")    val isRed: Int = 0,

    @SerializedName("red_type")    val redType: String?,
    @SerializedName("jump_uri")    val jumpUri: String?,
    @SerializedName("extra_image")  val extraImage: String?,
) {
    // 是否显示
    var show: Boolean = true
}
