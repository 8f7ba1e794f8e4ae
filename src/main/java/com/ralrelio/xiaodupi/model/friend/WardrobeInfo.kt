/*
 * Carries a wardrobe's item list with its id and uid, and lets Android pass it between components
 * as a Parcelable. It writes the list length, each item, then the two strings, and Creator reads
 * them back in that same order.
 */
package com.ralrelio.xiaodupi.model.friend

import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.google.gson.annotations.SerializedName

data class WardrobeInfo(
    @SerializedName("content")
    val content: List<WardrobeInfoBean>,
    @SerializedName("id")
    val id: String,
    @SerializedName("uid")
    val uid: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items to read back.
        parcel.writeInt(content.size)
        for (s in content) {
            parcel.writeParcelable(s, flags)
        }
        parcel.writeString(id)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WardrobeInfo> {
        override fun createFromParcel(parcel: Parcel): WardrobeInfo {
            val size = parcel.readInt()
            val list = ArrayList<WardrobeInfoBean>(size)
            repeat(size) {
                // This class's loader resolves the WardrobeInfoBean class as each item is rebuilt.
                list.add(parcel.readParcelable(WardrobeInfo::class.java.classLoader))
            }
            return WardrobeInfo(
                list,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WardrobeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WardrobeInfo> = Creator()
    }
}
