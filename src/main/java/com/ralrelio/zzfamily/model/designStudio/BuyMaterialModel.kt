package com.ralrelio.zzfamily.model.designStudio

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Buy Material Model
 */
data class BuyMaterialModel(
    @SerializedName("dialog")
    val dialog: String
) : ApiResponse()
