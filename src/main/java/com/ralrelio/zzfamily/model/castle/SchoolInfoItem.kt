package com.ralrelio.zzfamily.model.castle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import unnamed.ee0

/**
 * content is parcelled with the item, so SchoolInfoItemContent must stay Parcelable.
 */
@Parcelize
data class SchoolInfoItem(
    @ee0("title")
    val title: String,
    @ee0("content")
    val content: SchoolInfoItemContent
) : Parcelable
