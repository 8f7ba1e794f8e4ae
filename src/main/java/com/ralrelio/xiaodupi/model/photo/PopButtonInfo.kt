/*
 * Parcelable model that maps a JSON list of buttons and a show flag for a pop-up.
 */
package com.ralrelio.xiaodupi.model.photo

import android.os.Parcelable
import com.ralrelio.common_watch.model.CommonButtonModel
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Neither field has a default; show is nullable, so a missing flag must be handled apart from
 * false.
 */
@Parcelize
data class PopButtonInfo(
    @SerializedName("buttons")
    val buttons: List<CommonButtonModel>,
    @SerializedName("show")
    val show: Boolean?
) : Parcelable
