/*
 * Holds one date-header entry of a photo list, reported as the DATE item type of
 * PhotoMultiItemEntity, and moves it through a Parcel. writeToParcel writes the fields in a fixed
 * order, with a 1/0 int before each nullable nested object. CREATOR reads them back in that same
 * order, so both sides must change together.
 */
package com.ralrelio.xiaodupi.model.photo

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.google.gson.annotations.SerializedName

/**
 * 图片数据
 */
@SuppressLint("ParcelCreator")
data class PhotoDate(
    @SerializedName("create_datetime")
    val createDatetime: String? = null,
    val popButtonInfo: PopButtonInfo?,
    val tag: String? = null,
    val isFirst: Boolean,
    override var photoId: String?,
    override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {

    /**
     * This is not a constructor parameter and is never written to the parcel, so a copy rebuilt by
     * CREATOR has it null. Data-class equals and copy also ignore it.
     */
    var photoItem : PhotoItem? = null

    override val itemType: Int get() {
        return PhotoMultiItemEntity.DATE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createDatetime)
        // The flag tells the reader whether nested bytes follow. Without it, a null could not be
        // told apart from the next field.
        parcel.writeInt(if (popButtonInfo != null) 1 else 0)
        popButtonInfo?.writeToParcel(parcel, 0)
        parcel.writeString(tag)
        parcel.writeInt(if (isFirst) 1 else 0)
        parcel.writeString(photoId)
        // This is copied to a local because eggInfo is a var, so the null check and the write see
        // one value.
        val egg = eggInfo
        parcel.writeInt(if (egg != null) 1 else 0)
        egg?.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoDate> {
            // Arguments are evaluated left to right, which matches the write order above field for
            // field.
            override fun createFromParcel(parcel: Parcel) = PhotoDate(
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcelableCreator<PopButtonInfo>().createFromParcel(parcel)
                }else null,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    EggInfo.CREATOR.createFromParcel(parcel)
                } else null
            )

            override fun newArray(size: Int): Array<PhotoDate?> = arrayOfNulls(size)
        }
    }
}
