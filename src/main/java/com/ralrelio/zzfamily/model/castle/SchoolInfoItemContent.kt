/*
 * Parcelable content of a school information entry, holding the format and value strings that Gson
 * reads from JSON.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class SchoolInfoItemContent(
    @SerializedName("format")
    val format: String,
    @SerializedName("value")
    val value: String
) : Parcelable
