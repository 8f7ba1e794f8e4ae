/*
 * Holds a list item's name and jump URI and lets it cross Android Parcel boundaries: writeToParcel
 * writes name then jumpUri, and the Parcel constructor, which CREATOR calls, reads them back in
 * that same order.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

data class CastleButtonItemModel(
    val name: String,
    val jumpUri: String
) : BaseCastleListItemModel(), Parcelable {
    /**
     * Each readString result is forced non-null with !!, so a missing string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(jumpUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CastleButtonItemModel> {
        override fun createFromParcel(parcel: Parcel): CastleButtonItemModel {
            return CastleButtonItemModel(parcel)
        }

        /**
         * The returned array holds only nulls.
         */
        override fun newArray(size: Int): Array<CastleButtonItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
