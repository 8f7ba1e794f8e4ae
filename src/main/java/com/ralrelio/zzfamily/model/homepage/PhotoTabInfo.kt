/*
 * Describes one photo tab with its name, type, list of filter options and default filter type,
 * parsed by Gson and passed in Parcels. The list is flattened as a presence flag, a count and then
 * each FilterInfo body, and the constructor rebuilds it in that order.
 */
package com.ralrelio.zzfamily.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhotoTabInfo(
        @SerializedName("name")
        val name: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("filter_info")
        val filterInfo: List<FilterInfo>?,
        @SerializedName("default_filter_type")
        val defaultFilterType: String?
) : Parcelable {
    /**
     * With two filters the parcel holds name, type, 1, 2, both FilterInfo bodies, then
     * defaultFilterType; a 0 flag gives null, while an empty list writes 1 and 0 and reads back as
     * an empty List.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt().let { count -> List(count) { FilterInfo.CREATOR.createFromParcel(parcel) } } else null,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        if (filterInfo != null) {
            parcel.writeInt(1)
            parcel.writeInt(filterInfo.size)
            filterInfo.forEach { info ->
                info.writeToParcel(parcel, 0)
            }
        }else {
            parcel.writeInt(0)
        }
        parcel.writeString(defaultFilterType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoTabInfo> {
        override fun createFromParcel(parcel: Parcel): PhotoTabInfo {
            return PhotoTabInfo(parcel)
        }

        override fun newArray(size: Int): Array<PhotoTabInfo?> {
            return arrayOfNulls(size)
        }
    }
}
