/*
 * Pairs a furniture location with the furniture placed there. Gson parses them from "location" and
 * "furniture", and each part is written inline into the parcel in turn.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoomListModel(
        @SerializedName("location")
        val location: FurnitureLocation,
        @SerializedName("furniture")
        val furniture: Furniture) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        location.writeToParcel(parcel, 0)
        furniture.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomListModel> {
        override fun createFromParcel(parcel: Parcel): RoomListModel {
            // Reads the location first and then the furniture, because each creator continues from
            // where the previous one stopped in the parcel.
            return RoomListModel(
                    FurnitureLocation.CREATOR.createFromParcel(parcel),
                    Furniture.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RoomListModel?> {
            return arrayOfNulls(size)
        }
    }
}
