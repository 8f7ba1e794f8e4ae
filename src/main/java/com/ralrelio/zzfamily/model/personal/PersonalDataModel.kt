/*
 * Gson-mapped personal item: image, name, mutable count and unit, and a type string compared
 * against the companion constants.
 */
package com.ralrelio.zzfamily.model.personal

import com.google.gson.annotations.SerializedName

data class PersonalDataModel(
    @SerializedName("image") val image: String,
    @SerializedName("name") val name: String,
    @SerializedName("num") var num: Int,
    @SerializedName("unit") var unit: String?,
    @SerializedName("type") val type: String,
    @SerializedName("jump_uri") val jumpUri: String?
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; default is zero.
     */
    var redDot = 0

    companion object {
        const val TYPE_SUIT = "suit"
        const val TYPE_MEMORY_CARD = "memory_card"
        const val TYPE_FRIEND = "friend"
        const val TYPE_POSTCARD = "postcard"
        const val TYPE_OCCUPATION = "occupation"
        const val TYPE_CASTLE_STAR = "castle_star"
    }
}
