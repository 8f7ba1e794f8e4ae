/*
 * Describes a button on a photo item. It forwards its display strings to the CommonButtonModel
 * constructor and reports the COMMON_BUTTON item type. It also parcels itself by hand:
 * writeToParcel writes the seven strings in declaration order, then eggInfo behind a presence
 * flag, and CREATOR reads them back positionally in the same order. photoItem is never parceled,
 * so it is null on any copy rebuilt from a Parcel.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.model.friend.EggInfo

/**
 * The companion object CREATOR supplies the creator, so the missing-creator lint check is
 * suppressed.
 */
@SuppressLint("ParcelCreator")
data class PhotoCommonButton(
    var backgroundUrlPhoto: String? = "",
    var colorPhoto: String?,
    var jumpUriPhoto: String? = "",
    var textPhoto: String? = "",
    val drawableLeftPhoto: String? = "",
    val drawableRightPhoto: String? = "",
    override var photoId: String?,
    override var eggInfo: EggInfo?,
) : CommonButtonModel(
    backgroundUrlPhoto, colorPhoto, jumpUriPhoto, textPhoto, drawableLeftPhoto, drawableRightPhoto, null
), PhotoMultiItemEntity, Parcelable {

    /**
     * Marked transient, which Gson skips by default, and writeToParcel leaves it out as well.
     */
    @Transient
    var photoItem: PhotoItem? = null

    /**
     * Returns a fixed constant, so every instance reports the same type to PhotoMultiItemEntity
     * consumers.
     */
    override val itemType: Int get() {
        return PhotoMultiItemEntity.COMMON_BUTTON
    }

    /**
     * A null string is written as null and read back as null, not as the "" default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundUrlPhoto)
        parcel.writeString(colorPhoto)
        parcel.writeString(jumpUriPhoto)
        parcel.writeString(textPhoto)
        parcel.writeString(drawableLeftPhoto)
        parcel.writeString(drawableRightPhoto)
        parcel.writeString(photoId)
        // Presence flag: 1 when eggInfo follows, 0 when null
        val eggInfo = eggInfo
        if (eggInfo != null) {
            parcel.writeInt(1)
            eggInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoCommonButton> {
        /**
         * Every argument is passed, so the constructor defaults never apply to a rebuilt instance.
         */
        override fun createFromParcel(parcel: Parcel): PhotoCommonButton {
            return PhotoCommonButton(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { EggInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Returns an array filled with nulls, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<PhotoCommonButton?> {
            return arrayOfNulls(size)
        }
    }
}
