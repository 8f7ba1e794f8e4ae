/*
 * Describes a photo-list entry that carries up to two optional buttons, read from the JSON keys
 * left_button and right_button, plus the shared photoId and eggInfo. Its itemType is
 * MULTIPLE_BUTTONS. Parcelling is written by hand: writeToParcel and CREATOR.createFromParcel must
 * agree on the exact field order and on the int presence flags, or reading back shifts every later
 * field.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PhotoMultipleButtons(
    @field:SerializedName("left_button")
    var button1: PhotoCommonButton?,
    @field:SerializedName("right_button")
    var button2: PhotoCommonButton?,
    override var photoId: String?,
    override var eggInfo: EggInfo?
) : Parcelable,
    PhotoMultiItemEntity {
    override val itemType: Int
        get() = PhotoMultiItemEntity.MULTIPLE_BUTTONS

    /**
     * Reads fields in the same order writeToParcel writes them: flag and button1, flag and
     * button2, photoId, then flag and eggInfo.
     */
    companion object CREATOR : Parcelable.Creator<PhotoMultipleButtons> {
        override fun createFromParcel(parcel: Parcel): PhotoMultipleButtons {
            return PhotoMultipleButtons(
                if (parcel.readInt() != 0) {
                    // A nonzero flag means the button's own fields come next in the parcel. A zero
                    // flag means nothing was written for it.
                    PhotoCommonButton.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    PhotoCommonButton.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    EggInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PhotoMultipleButtons?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable parcelable is preceded by a presence flag (1 = present, 0 = null)
        if (button1 != null) {
            parcel.writeInt(1)
            // The nested button writes its fields inline with no type marker, so the reader must
            // already know to expect a PhotoCommonButton here.
            button1?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (button2 != null) {
            parcel.writeInt(1)
            button2?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(photoId)
        if (eggInfo != null) {
            parcel.writeInt(1)
            eggInfo?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
