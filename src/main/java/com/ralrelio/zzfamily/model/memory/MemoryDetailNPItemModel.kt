/*
 * Pairs an image string with an optional qr_url value taken from JSON, and is parcelable so it can
 * ride inside MemoryDetailNPInfo's image list.
 */
package com.ralrelio.zzfamily.model.memory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemoryDetailNPItemModel(@SerializedName("image") val image: String,
                                   @SerializedName("qr_url") val url: String?) : Parcelable {
    /**
     * Reads image first, then url, matching writeToParcel. The outer class relies on each item
     * taking exactly two strings.
     */
    constructor(parcel: Parcel) : this(parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemoryDetailNPItemModel> {
            override fun createFromParcel(parcel: Parcel) = MemoryDetailNPItemModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MemoryDetailNPItemModel>(size)
        }
    }
}
