package com.ralrelio.zzfamily.model.designContest

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models here, ZoneModel does not extend BaseResponse.
 */
data class ZoneModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String?
)
