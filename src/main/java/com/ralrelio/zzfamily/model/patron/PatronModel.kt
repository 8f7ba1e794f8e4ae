/*
 * Holds one patron entry decoded by Gson from the JSON keys named in SerializedName.
 */
package com.ralrelio.zzfamily.model.patron

import com.google.gson.annotations.SerializedName

/**
 * isRed is a var, so it can change after parsing; only 1 and 0 are documented.
 */
data class PatronModel(
    @SerializedName("id")
    val id : String,
    @SerializedName("name")
    val name : String,
    @SerializedName("image")
    val image : String,
    @SerializedName("num")
    val num : Int,
    @SerializedName("jump_uri")
    val jumpUri : String?,
    @SerializedName("is_red")
    var isRed:Int = 0 //1-显示红点，0-不显示
)
