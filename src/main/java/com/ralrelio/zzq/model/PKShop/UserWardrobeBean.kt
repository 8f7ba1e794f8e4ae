/*
 * Holds one user wardrobe record as mutable, nullable strings whose JSON keys are mapped by
 * SerializedName, and @Parcelize generates its Parcelable code.
 */
package com.ralrelio.zzq.model.PKShop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * gender and id have no SerializedName, so Gson matches them by field name; the null default for
 * id applies only when Kotlin code builds the object.
 */
@Parcelize
data class UserWardrobeBean(
        @SerializedName("wardrobe_id")
        var wardrobeId: String?,
        @SerializedName("suit_id")
        var suitId: String?,
        var gender: String?,
        @SerializedName("watch_key")
        var watchKey: String?,
        @SerializedName("create_datetime")
        var createDatetime: String?,
        var id: String? = null
) : Parcelable
