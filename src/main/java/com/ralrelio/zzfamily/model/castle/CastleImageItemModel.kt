/*
 * Carries an image list item, an image string plus a placeholder flag that defaults to false,
 * through a Parcel. The item is written and read as one string followed by one int.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

data class CastleImageItemModel(
    val image: String,
    val isPlaceHolder: Boolean = false
) : BaseCastleListItemModel(), Parcelable {
    /**
     * Reads must follow the write order, string before int, and any nonzero int becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        // The flag is stored as an Int, 1 for true and 0 for false.
        parcel.writeInt(if (isPlaceHolder == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CastleImageItemModel> {
        override fun createFromParcel(parcel: Parcel): CastleImageItemModel {
            return CastleImageItemModel(parcel)
        }

        override fun newArray(size: Int): Array<CastleImageItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
