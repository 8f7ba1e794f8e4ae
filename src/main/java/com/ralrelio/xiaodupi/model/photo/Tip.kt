/*
 * Holds a gold amount string and the user it belongs to. Gson maps it from JSON, and it is passed
 * between Android components as a Parcelable, so writeToParcel and CREATOR must handle the two
 * fields in the same order.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Tip(
        @SerializedName("gold")
        val gold: String = "",
        @SerializedName("user_info")
        val userInfo: ZZUser = ZZUser()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gold)
        // writeParcelable writes the user's class name ahead of its data, so the reader can
        // rebuild the user through the class loader.
        parcel.writeParcelable(userInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tip> {
            override fun createFromParcel(parcel: Parcel): Tip {
                // The reads follow the write order, gold then user; because of the !!, a null
                // string or user read here throws.
                return Tip(
                        parcel.readString()!!,
                        parcel.readParcelable(Tip::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Tip?> {
                return arrayOfNulls(size)
            }
        }
    }
}
