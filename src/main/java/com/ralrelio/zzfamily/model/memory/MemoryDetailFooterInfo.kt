package com.ralrelio.zzfamily.model.memory

import android.os.Parcelable
import unnamed.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MemoryDetailFooterInfo(
    @SerializedName("qr_code")
    val url: String?,
    @SerializedName("images")
    val images: List<String>
) : Parcelable
