/*
 * Describes one home-page button, filled from JSON by Gson and passed between Android components
 * as a Parcelable. The secondary constructor reads the fields in the exact order writeToParcel
 * writes them, and CREATOR rebuilds instances from a parcel.
 */
package com.ralrelio.zzfamily.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.UnlockInfo
import com.ralrelio.zzq.model.result.HintTextInfo

data class ButtonInfo(
        @SerializedName("jump_uri")
        val jumpUri: String,
        @SerializedName("red_type")
        val redType: String,
        @SerializedName("btn_text")
        val btnText: String?,
        @SerializedName("hint_text")
        val hintText: HintTextInfo?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("unlock_info")
        val unlockInfo: UnlockInfo?
) : Parcelable {
    /**
     * jumpUri and redType are read with !!, so a parcel holding a null string in either slot
     * throws here instead of building the object.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable(ButtonInfo::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable(ButtonInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jumpUri)
        parcel.writeString(redType)
        parcel.writeString(btnText)
        // hintText and unlockInfo go in as nested Parcelables, which the constructor reads back
        // with readParcelable using this class's class loader.
        parcel.writeParcelable(hintText, flags)
        parcel.writeString(image)
        parcel.writeParcelable(unlockInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ButtonInfo> {
        override fun createFromParcel(parcel: Parcel): ButtonInfo {
            return ButtonInfo(parcel)
        }

        override fun newArray(size: Int): Array<ButtonInfo?> {
            return arrayOfNulls(size)
        }
    }
}
