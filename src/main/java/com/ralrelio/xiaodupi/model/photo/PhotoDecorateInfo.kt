/*
 * Carries the album's upper tip image string and lower image string through a Parcel. Both may be
 * null.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 相册装饰信息
 * @param tipImage 上方提示
 * @param bottomImage 下方提示图
 */
@SuppressLint("ParcelCreator")
data class PhotoDecorateInfo(
    @SerializedName("tip_image")
    var tipImage: String? = null,
    @SerializedName("bottom_image")
    val bottomImage: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match the two readString calls in CREATOR: tipImage first, then
        // bottomImage.
        parcel.writeString(tipImage)
        parcel.writeString(bottomImage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoDecorateInfo> {
            override fun createFromParcel(parcel: Parcel) = PhotoDecorateInfo(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<PhotoDecorateInfo?> = arrayOfNulls(size)
        }
    }
}
