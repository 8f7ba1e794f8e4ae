/*
 * Gson-mapped currency entry: a type key plus an optional jump URI.
 */
package com.ralrelio.zzfamily.model.personal

import com.google.gson.annotations.SerializedName

data class CurrencyListModel(
    @SerializedName("type") val type: String,
    @SerializedName("jump_uri") val jumpUri: String? = null
)
