/*
 * Describes where and how a furniture piece is placed: a type, an optional list of positions and
 * an optional mirror flag, parsed from JSON and passed as a Parcelable. The reader mirrors the
 * writer's flag-then-value layout, so both must change together.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FurnitureLocation constructor(@SerializedName("type") val type: String,
                                         @SerializedName("position") val position: List<FurniturePosition>?,
                                         @SerializedName("mirror_flip") val mirrorFlip: Int?) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FurnitureLocation> {
            override fun createFromParcel(parcel: Parcel) = FurnitureLocation(parcel.readString(),
                    if (parcel.readInt() != 0) {
                        mutableListOf<FurniturePosition>().apply {
                            for (i in (0 until parcel.readInt())) {
                                add(FurniturePosition.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null)

            override fun newArray(size: Int): Array<FurnitureLocation?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(type)
        if (position != null) {
            writeInt(1)
            writeInt(position.size)
            position.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            writeInt(0)
        }

        if (mirrorFlip != null) {
            writeInt(1)
            writeInt(mirrorFlip)
        } else {
            writeInt(0)
        }
    }
}
