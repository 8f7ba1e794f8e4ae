/*
 * Holds a list of RefreshPage values and a string-to-int map, filled from JSON through Gson keys
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: a presence flag, a size, then the
 * entries, first for the list and then for the map. If the two orders drift apart, reading back
 * gives wrong values.
 */
package com.ralrelio.xiaodupi.model.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ralrelio.zzkit.http.RefreshPage

import java.util.LinkedHashMap

data class ReceiveRefreshPage(
    @SerializedName("refresh_pages") val refreshPages: List<RefreshPage>?,
    @SerializedName("red_map") val redMap: Map<String, Int>?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1/0 marks whether the collection is present
        if (refreshPages != null) {
            parcel.writeInt(1)
            // The size goes before the elements so createFromParcel knows how many to read back,
            // so an empty list writes 1 and then 0.
            parcel.writeInt(refreshPages.size)
            refreshPages.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (redMap != null) {
            parcel.writeInt(1)
            parcel.writeInt(redMap.size)
            redMap.forEach {
                // Each entry is written as key then value, the same order createFromParcel reads
                // them in.
                parcel.writeString(it.key)
                parcel.writeInt(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiveRefreshPage> {
        override fun createFromParcel(parcel: Parcel): ReceiveRefreshPage {
            var refreshPages: List<RefreshPage>? = null
            var redMap: Map<String, Int>? = null
            if (parcel.readInt() != 0) {
                val refreshPagesSize = parcel.readInt()
                // Reads exactly as many elements as the count written earlier, keeping their
                // order.
                refreshPages = (0 until refreshPagesSize).map {
                    parcel.readParcelable<RefreshPage>(ReceiveRefreshPage::class.java.classLoader) as RefreshPage
                }
            }
            if (parcel.readInt() != 0) {
                val redMapSize = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written, so iteration
                // order survives the round trip.
                val map = LinkedHashMap<String, Int>(redMapSize)
                (0 until redMapSize).forEach {
                    map[parcel.readString() as String] = parcel.readInt()
                }
                redMap = map
            }
            return ReceiveRefreshPage(refreshPages, redMap)
        }

        override fun newArray(size: Int): Array<ReceiveRefreshPage?> {
            return arrayOfNulls(size)
        }
    }
}
