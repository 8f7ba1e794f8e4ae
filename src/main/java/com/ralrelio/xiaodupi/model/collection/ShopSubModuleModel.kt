/*
 * Holds one shop sub-module for Gson; only is_new maps to a differently named property.
 */
package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName

data class ShopSubModuleModel(
    val id: Int = 0,
    val name: String = "",
    val image: String = "",
    @SerializedName("is_new")
    var isNew: Int = 0,
    val type: String
)
