/*
 * Describes one furniture tag with a red-dot value, a tag key and a display name. Gson reads them
 * from "red_dot", "tag" and "name", and the parcel form is an int followed by two strings.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FurnitureTag(
        @SerializedName("red_dot")
        val redDot: Int = 0,
        @SerializedName("tag")
        val tag: String,
        @SerializedName("name")
        val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(redDot)
        parcel.writeString(tag)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FurnitureTag> {
        /**
         * Reads in the write order: redDot, then tag, then name. Changing either side's order
         * would mix up the fields.
         */
        override fun createFromParcel(parcel: Parcel): FurnitureTag {
            return FurnitureTag(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<FurnitureTag?> {
            return arrayOfNulls(size)
        }
    }
}
