/*
 * Describes one swap of a skeleton slot attachment, logs it whenever an instance is built, and
 * carries it between Android components as a Parcelable. The CREATOR companion passes a Parcel to
 * the secondary constructor, which reads fields in the same order that writeToParcel writes them.
 */
package com.ralrelio.zzq.model.skeleton

import android.os.Parcel
import android.os.Parcelable
import unnamed.Logger

data class ChangeAttaModel(/*skeleton的插槽名*/
                           var slotName: String?,
                           /*skeleton的附项名*/
                           var attachmentName: String,
                           var suitId: String?,
                           var clothId: String?,
                           var showType: String?,
                           var imageLocalPath: String?,
                           var isEmptyImage: Boolean
) : Parcelable {
    /**
     * Also runs on parcel unpacking: the path "a/b/Hat.PNG" logs as "Hat", and a null path logs
     * "null".
     */
    init {
        val gs = imageLocalPath?.split("/")
        Logger.d("skeletonLog", "$slotName \t $attachmentName \t ${gs?.get(gs.size - 1)?.replace(".png", "", ignoreCase = true)}")
    }

    /**
     * Keep this read order equal to writeToParcel; a null attachmentName becomes "" because the
     * property is non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slotName)
        parcel.writeString(attachmentName)
        parcel.writeString(suitId)
        parcel.writeString(clothId)
        parcel.writeString(showType)
        parcel.writeString(imageLocalPath)
        // The Boolean is stored as byte 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isEmptyImage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeAttaModel> {
        override fun createFromParcel(parcel: Parcel): ChangeAttaModel {
            return ChangeAttaModel(parcel)
        }

        override fun newArray(size: Int): Array<ChangeAttaModel?> {
            return arrayOfNulls(size)
        }
    }

}
