/*
 * Groups the tags of one furniture type with an optional default. The list is parcelled as its
 * size followed by each FurnitureTag written inline, so the reader knows how many tags to read
 * back.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FurnitureTypeTag(
        @SerializedName("type")
        val type: String,
        @SerializedName("default")
        val default: String?,
        @SerializedName("list")
        val tags: MutableList<FurnitureTag>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(default)
        // The size goes first so that createFromParcel loops exactly that many times. For example,
        // 3 tags write 3 and then three int-string-string records.
        parcel.writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FurnitureTypeTag> {
        override fun createFromParcel(parcel: Parcel): FurnitureTypeTag {
            return FurnitureTypeTag(
                    parcel.readString(),
                    parcel.readString(),
                    mutableListOf<FurnitureTag>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(FurnitureTag.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<FurnitureTypeTag?> {
            return arrayOfNulls(size)
        }
    }
}
