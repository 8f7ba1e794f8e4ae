/*
 * Parcelable wrapper around a single optional image string, with the parcel written and read by
 * hand.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class WelfareImageItem(
        @SerializedName("image") var image: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WelfareImageItem> {
        override fun createFromParcel(parcel: Parcel): WelfareImageItem {
            // Reads back the one string that writeToParcel wrote. A new field must be added to
            // both methods in the same order, or later reads shift.
            return WelfareImageItem(parcel.readString())
        }

        override fun newArray(size: Int): Array<WelfareImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
