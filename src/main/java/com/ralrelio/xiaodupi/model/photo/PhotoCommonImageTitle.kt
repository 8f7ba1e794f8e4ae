/*
 * Holds the title-image entry of a photo list, built from JSON and parceled by hand, with itemType
 * always COMMON_TITLE_IMAGE.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.friend.EggInfo

@SuppressLint("ParcelCreator")
data class PhotoCommonImageTitle(
    @SerializedName("title_image")
    val titleImage: String,
    override var photoId: String?,
    override var eggInfo: EggInfo?,
    var showHollowOut: Boolean = true
) : Parcelable, PhotoMultiItemEntity {
    companion object CREATOR : Parcelable.Creator<PhotoCommonImageTitle> {
        /**
         * Field order matches writeToParcel: titleImage, photoId, the eggInfo flag and payload,
         * then showHollowOut as an int where any nonzero value means true. The non-null assertion
         * holds because titleImage has a non-null type when written.
         */
        override fun createFromParcel(parcel: Parcel): PhotoCommonImageTitle {
            return PhotoCommonImageTitle(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { EggInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PhotoCommonImageTitle?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleImage)
        parcel.writeString(photoId)
        eggInfo?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // Written last, so it must also be read last; true becomes 1 and false becomes 0.
        parcel.writeInt(if (showHollowOut) 1 else 0)
    }

    override val itemType: Int get() {
        return PhotoMultiItemEntity.COMMON_TITLE_IMAGE
    }
}
