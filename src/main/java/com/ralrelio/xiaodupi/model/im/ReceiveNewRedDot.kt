/*
 * Holds the added count and type of a red dot message, defaulting to 0 and null, and @Parcelize
 * generates its Parcelable code.
 */
package com.ralrelio.xiaodupi.model.im

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ReceiveNewRedDot (
    @SerializedName("add_num")
    var addNum: Int = 0,
    @SerializedName("type")
    var type: String? = null) : Parcelable
