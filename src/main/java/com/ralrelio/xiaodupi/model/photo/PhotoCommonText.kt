/*
 * Holds a text entry of a photo list, built from JSON and parceled by hand with text, photoId and
 * a flagged eggInfo; itemType is always COMMON_TEXT.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.friend.EggInfo

@SuppressLint("ParcelCreator")
data class PhotoCommonText(
    @SerializedName("text")
    var text: String = "",
    override var photoId: String?,
    override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {
    /**
     * omnipotent, hasTitleImage and corners are not written to the parcel, so an instance rebuilt
     * by createFromParcel gets a new Omnipotent, false and 112.
     */
    var omnipotent = Omnipotent()
    var hasTitleImage: Boolean = false
    var corners: Int = 112

    companion object CREATOR : Parcelable.Creator<PhotoCommonText> {
        override fun createFromParcel(parcel: Parcel): PhotoCommonText {
            // text is never written as null because its type is non-null, so the non-null
            // assertion on the first read holds.
            return PhotoCommonText(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { EggInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<PhotoCommonText?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(photoId)
        eggInfo?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override val itemType: Int get() {
        return PhotoMultiItemEntity.COMMON_TEXT
    }
}
