/*
 * Holds a city ranking entry: an optional button, a title and a user, mapped from JSON by Gson and
 * passed through a Parcel. The button uses a presence marker followed by its inline fields, while
 * the user goes through writeParcelable. CREATOR reads the marker, the button, the title and the
 * user in that order.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ZzqCityRank(
        @SerializedName("button")
        var button: PhotoCommonButton? = null,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("user_info")
        val userInfo: ZZUser = ZZUser()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (button != null) {
            parcel.writeInt(1)
            button!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        // Title and user come after the optional button bytes, so where they sit depends on
        // whether the marker was 1 or 0.
        parcel.writeParcelable(userInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZzqCityRank> {
            override fun createFromParcel(parcel: Parcel): ZzqCityRank {
                // Because of the !!, a null title or user read here throws.
                return ZzqCityRank(
                        if (parcel.readInt() != 0) PhotoCommonButton.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString()!!,
                        parcel.readParcelable(ZzqCityRank::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ZzqCityRank?> {
                return arrayOfNulls(size)
            }
        }
    }
}
