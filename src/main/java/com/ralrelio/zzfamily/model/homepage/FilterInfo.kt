/*
 * Holds one filter option (value, name and an is_red flag) for Gson parsing and Parcel transfer;
 * the parcel constructor reads the three fields in the order writeToParcel writes them.
 */
package com.ralrelio.zzfamily.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterInfo(
        @SerializedName("value")
        val value: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("is_red")
        val isRed: Int = 0
) : Parcelable {
    /**
     * isRed is read with readInt, so it always comes back as a number, 0 when the sender kept the
     * default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(name)
        parcel.writeInt(isRed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterInfo> {
        override fun createFromParcel(parcel: Parcel): FilterInfo {
            return FilterInfo(parcel)
        }

        override fun newArray(size: Int): Array<FilterInfo?> {
            return arrayOfNulls(size)
        }
    }
}
