/*
 * Holds a row and column pair that Gson fills from the "row" and "col" keys and that is parcelled
 * as two ints in that order.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FurniturePosition(
        @SerializedName("row") val row: Int,
        @SerializedName("col") val col: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(row)
        parcel.writeInt(col)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads row then col, the order writeToParcel writes them, so the two values are not swapped.
     */
    companion object CREATOR : Parcelable.Creator<FurniturePosition> {
        override fun createFromParcel(parcel: Parcel): FurniturePosition {
            return FurniturePosition(
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<FurniturePosition?> {
            return arrayOfNulls(size)
        }
    }
}
