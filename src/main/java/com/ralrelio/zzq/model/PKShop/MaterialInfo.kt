/*
 * Holds a material's type string and round-trips it through a Parcel, writing and reading that
 * single nullable string in the same slot.
 */
package com.ralrelio.zzq.model.PKShop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaterialInfo(
    @SerializedName("type")
    val type: String?
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a null type comes back as null from readString.
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialInfo > = object : Parcelable.Creator<MaterialInfo> {
            override fun createFromParcel(source: Parcel): MaterialInfo {
                return MaterialInfo(
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<MaterialInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
