/*
 * Gson-mapped tab entry holding a name and a type string.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName

data class PhotoTabInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String
)
