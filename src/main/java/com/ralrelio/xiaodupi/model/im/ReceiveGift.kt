/*
 * Holds a gift message's type and image and makes it Parcelable by hand: writeToParcel writes type
 * and then image, and Creator reads them back in that same order.
 */
package com.ralrelio.xiaodupi.model.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReceiveGift(
    @SerializedName("type")
    val type: String?, // 类型
    @SerializedName("image")
    val image: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(image)
    }

    class Creator : Parcelable.Creator<ReceiveGift> {
        override fun createFromParcel(parcel: Parcel): ReceiveGift {
            // image is read with !!, so a parcel holding a null string in that slot throws.
            return ReceiveGift(parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReceiveGift?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
