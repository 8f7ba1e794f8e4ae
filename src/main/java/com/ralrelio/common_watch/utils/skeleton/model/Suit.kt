/*
 * Holds one outfit and its list of Wardrobe items, with fields mapped to JSON keys through Gson's
 * SerializedName, and flattens it into a Parcel and back. The Parcel stores no field names, so
 * writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Suit(
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("suit_id")
    val suitId: String?,
    @SerializedName("image")
    val image: String?,
    //衣柜的列表
    @SerializedName("wardrobes")
    val wardrobes: List<Wardrobe>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gender)
        parcel.writeString(suitId)
        parcel.writeString(image)
        // A 1 or 0 flag goes before the list so that a null list comes back null. An empty list
        // writes 1 and then a size of 0, so it comes back empty.
        if (wardrobes != null) {
            parcel.writeInt(1)
            parcel.writeInt(wardrobes.size)
            for (it in wardrobes) {
                // Each Wardrobe is written inline without its class name, so the reader calls
                // Wardrobe's creator directly for exactly the count read.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Suit> {
        override fun createFromParcel(parcel: Parcel): Suit {
            val gender = parcel.readInt()
            val suitId = parcel.readString()
            val image = parcel.readString()
            var wardrobes: MutableList<Wardrobe>? = null
            if (parcel.readInt() != 0) {
                var subSize = parcel.readInt()
                wardrobes = ArrayList(subSize)
                while (subSize != 0) {
                    wardrobes.add(Wardrobe.createFromParcel(parcel))
                    subSize--
                }
            }
            return Suit(gender, suitId, image, wardrobes)
        }

        override fun newArray(size: Int): Array<Suit?> {
            return arrayOfNulls(size)
        }
    }


}
