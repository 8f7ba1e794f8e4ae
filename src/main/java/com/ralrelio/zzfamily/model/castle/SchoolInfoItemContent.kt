package com.ralrelio.zzfamily.model.castle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import unnamed.ee0

/**
 * Both fields are non-null and must stay Parcelable because SchoolInfoItem embeds this class.
 */
@Parcelize
data class SchoolInfoItemContent(
    @ee0("format")
    val format: String,
    @ee0("value")
    val value: String
) : Parcelable
