/*
 * Parcelable school information entry, parsed by Gson, that pairs a title with its
 * SchoolInfoItemContent so both can travel through Intents or Bundles.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class SchoolInfoItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: SchoolInfoItemContent
) : Parcelable
