/*
 * Pairs a type string with an integer num, each filled by Gson from its JSON key.
 */
package com.ralrelio.xiaodupi.model

import com.google.gson.annotations.SerializedName

data class ChangeNumModel(
        @SerializedName("type")
        val type: String,

        @SerializedName("num")
        val num: Int
)
