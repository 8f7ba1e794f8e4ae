/*
 * Tab entry with a type, name and red_dot count, mapped from JSON and flattened into a Parcel as
 * two strings followed by an int.
 */
package com.ralrelio.zzfamily.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 数码下tab接口返回值
 */
data class TabModel(
    @SerializedName("type") val type: String,
    /**tab名称**/
    @SerializedName("name") val name: String,
    @SerializedName("red_dot") val redDot: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabModel> {
            override fun createFromParcel(parcel: Parcel): TabModel {
                // Reads in the same order writeToParcel writes; !! throws if either string comes
                // back null.
                return TabModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TabModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * flags is ignored; TabInfo passes 0 for each nested tab.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeInt(redDot)
    }

    override fun describeContents(): Int {
        return 0
    }
}
