/*
 * Placeholder list entry of type UNKNOWN that carries only a photoId and an optional eggInfo. It
 * can travel through a Parcel: writeToParcel writes photoId, then a presence flag and eggInfo.
 * CREATOR reads them back in that same order.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.friend.EggInfo

/**
 * describe：占位
 */
@SuppressLint("ParcelCreator")
data class PhotoUnknown(
        override var photoId: String?,
        override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        // A leading 1 marks that eggInfo fields follow; a single 0 means null, which
        // createFromParcel checks before calling EggInfo.CREATOR.
        eggInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run { parcel.writeInt(0) }
    }

    override val itemType: Int
        get() = PhotoMultiItemEntity.UNKNOWN

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoUnknown> = object : Parcelable.Creator<PhotoUnknown> {
            override fun createFromParcel(parcel: Parcel): PhotoUnknown {
                return PhotoUnknown(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else EggInfo.CREATOR.createFromParcel(parcel)
                )
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when reading arrays.
            override fun newArray(size: Int): Array<PhotoUnknown?> {
                return arrayOfNulls(size)
            }
        }
    }
}
