/*
 * Family background image set with back-image show and hide variants plus a background, read by
 * Gson and Parcelable.
 */
package com.ralrelio.xiaodupi.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyBgInfo(
    @SerializedName("back_image_show")
    val backBtnShow: String,
    @SerializedName("back_image_hide")
    val backBtnHide: String,
    @SerializedName("background")
    val background: String
): Parcelable {
    /**
     * Reads the three strings in write order. Each null becomes an empty string, so the non-null
     * properties never receive null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * The write order here must match the read order in the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backBtnShow)
        parcel.writeString(backBtnHide)
        parcel.writeString(background)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives Android the static CREATOR field it looks up.
     */
    companion object CREATOR : Parcelable.Creator<FamilyBgInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyBgInfo {
            return FamilyBgInfo(parcel)
        }

        override fun newArray(size: Int): Array<FamilyBgInfo?> {
            return arrayOfNulls(size)
        }
    }
}
