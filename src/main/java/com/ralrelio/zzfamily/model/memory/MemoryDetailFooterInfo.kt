/*
 * Carries footer data, an optional QR-code URL and image URLs, which @Parcelize lets travel
 * through Bundles.
 */
package com.ralrelio.zzfamily.model.memory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MemoryDetailFooterInfo(
    @SerializedName("qr_code")
    val url: String?,
    @SerializedName("images")
    val images: List<String>
) : Parcelable
