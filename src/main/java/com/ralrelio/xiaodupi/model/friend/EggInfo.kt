/*
 * Describes one egg by its image string and lets it pass between Android components as a
 * Parcelable, with only the image written and read back.
 */
package com.ralrelio.xiaodupi.model.friend

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EggInfo(
        @SerializedName("egg_image")
        val image: String
) : Parcelable {
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR always starts as false.
     */
    var isReceived = false

    constructor(parcel: Parcel) : this(
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EggInfo> = object : Parcelable.Creator<EggInfo> {
            override fun createFromParcel(parcel: Parcel): EggInfo {
                return EggInfo(parcel)
            }

            override fun newArray(size: Int): Array<EggInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
