/*
 * Pairs a locked furniture location with its unlock level and lock message. It is parcelled as an
 * int, then a string, then the FurnitureLocation written in place.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LockLocationModel (
    @SerializedName("unlock_level")
    val unlockLevel: Int,
    @SerializedName("lock_message")
    val lockMessage: String,
    @SerializedName("lock_location")
    val lockLocation: FurnitureLocation
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unlockLevel)
        parcel.writeString(lockMessage)
        // The location is written inline rather than as a nested Parcelable, so createFromParcel
        // must read it last through FurnitureLocation's own creator.
        lockLocation.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockLocationModel> {
        override fun createFromParcel(parcel: Parcel): LockLocationModel {
            return LockLocationModel(
                parcel.readInt(),
                parcel.readString(),
                FurnitureLocation.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LockLocationModel?> {
            return arrayOfNulls(size)
        }
    }

}
