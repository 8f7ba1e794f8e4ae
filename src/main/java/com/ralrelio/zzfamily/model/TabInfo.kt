/*
 * Holds a tab list and an optional default tab, mapped from JSON and written to and read from an
 * Android Parcel. writeToParcel emits the list size, each TabModel, then the default; CREATOR
 * reads them back in exactly that order, so both sides must change together.
 */
package com.ralrelio.zzfamily.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TabInfo(
    @SerializedName("tab_list") val tabList: List<TabModel>,
    @SerializedName("default_tab") val default: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabInfo> {
            override fun createFromParcel(parcel: Parcel): TabInfo {
                val tabList = mutableListOf<TabModel>()
                // The count is read once, before any TabModel values are consumed.
                for (index in 0 until parcel.readInt()) {
                    tabList.add(TabModel.CREATOR.createFromParcel(parcel))
                }
                return TabInfo(tabList, parcel.readString())
            }

            override fun newArray(size: Int): Array<TabInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabList.size)
        tabList.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeString(default)
    }

    override fun describeContents(): Int {
        return 0
    }
}
