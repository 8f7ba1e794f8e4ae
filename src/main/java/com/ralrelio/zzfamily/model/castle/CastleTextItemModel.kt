/*
 * Wraps a single text line as a castle list item that can be passed through a Parcel.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

data class CastleTextItemModel constructor(val text: String) : BaseCastleListItemModel(), Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CastleTextItemModel> {
            // Reads back the one string written by writeToParcel, so both sides stay a single
            // field.
            override fun createFromParcel(parcel: Parcel) = CastleTextItemModel(parcel.readString())

            override fun newArray(size: Int): Array<CastleTextItemModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(text)
    }
}
