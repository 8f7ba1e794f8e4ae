/*
 * Holds one image entry of a photo list, filled from JSON through the SerializedName keys and
 * passed between components as a Parcelable. writeToParcel and createFromParcel must walk the
 * fields in the same order. Each nullable non-string field is preceded by an int flag, 1 when
 * present and 0 when null. The body properties are set after construction and are not parceled, so
 * a copy loses them, including the heightSize state that itemType reads.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.friend.EggInfo

@SuppressLint("ParcelCreator")
data class PhotoCommonImage(
    @SerializedName("button")
    val button: PhotoCommonButton? = null,
    @SerializedName("image")
    var image: String? = "",
    @SerializedName("number")
    val number: Int? = 0,
    @SerializedName("url")
    val qrUrl: String? = "",
    override var photoId: String?,
    @SerializedName("can_magnify")
    val canMagnify: Int? = 0,
    override var eggInfo: EggInfo? = null,
) : Parcelable, PhotoMultiItemEntity {

    var photoItem: PhotoItem? = null
    var corners: Int = 0

    /**
     * Decides itemType: 140 selects the 140 layout, and any other value, such as 240 or 0, selects
     * the 240 one. After a parcel round trip it is back to 140, because it is never written.
     */
    var heightSize: Int = PHOTO_IMAGE_HEIGHT_140
    var hasTitleImage: Boolean = false

    companion object CREATOR : Parcelable.Creator<PhotoCommonImage> {
        const val PHOTO_IMAGE_HEIGHT_140 = 140
        const val PHOTO_IMAGE_HEIGHT_240 = 240

        override fun createFromParcel(parcel: Parcel): PhotoCommonImage {
            // Reads in write order. A flag of 0 yields null and skips the payload, so button,
            // number, canMagnify and eggInfo come back null exactly when they were written as
            // null.
            return PhotoCommonImage(
                parcel.readInt().takeIf { it != 0 }?.run {PhotoCommonButton.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.run {EggInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<PhotoCommonImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        button?.run {
            parcel.writeInt(1)
            button.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(image)
        number?.run {
            parcel.writeInt(1)
            parcel.writeInt(number)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(qrUrl)
        parcel.writeString(photoId)
        canMagnify?.run {
            parcel.writeInt(1)
            parcel.writeInt(canMagnify)
        } ?: run {
            parcel.writeInt(0)
        }
        eggInfo?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }


    override val itemType: Int get() {
        return if (heightSize != PHOTO_IMAGE_HEIGHT_140) {
            PhotoMultiItemEntity.COMMON_IMAGE_240
        } else {
            PhotoMultiItemEntity.COMMON_IMAGE_140
        }
    }
}
