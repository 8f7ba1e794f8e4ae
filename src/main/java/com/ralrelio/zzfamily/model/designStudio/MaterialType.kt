/*
 * Describes a material category read from JSON, and implements Parcelable by hand.
 */
package com.ralrelio.zzfamily.model.designStudio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaterialType(

    @SerializedName("name")
    val name: String,

    @SerializedName("material_type")
    val materialType: String,

    @SerializedName("is_material_style")
    val isMaterialStyle: Boolean

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, then materialType, then the flag as 1 or 0. The Parcel constructor must read
     * them back in this same order, or fields get swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(materialType)
        parcel.writeInt(if (isMaterialStyle) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MaterialType> {
        override fun createFromParcel(parcel: Parcel): MaterialType {
            return MaterialType(parcel)
        }

        override fun newArray(size: Int): Array<MaterialType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in write order. A nonzero int becomes true, and the !! throws if a string
     * reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )
}
