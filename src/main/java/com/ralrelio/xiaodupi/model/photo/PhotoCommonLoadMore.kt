/*
 * Holds the load-more entry of a photo list, carrying the text to show and the photo_id it refers
 * to. It is parceled by hand, with an int flag before the optional eggInfo.
 */
package com.ralrelio.xiaodupi.model.photo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.friend.EggInfo

data class PhotoCommonLoadMore(
    @SerializedName("text")
    val text: String?,
    @SerializedName("photo_id")
    override var photoId: String?,
    override var eggInfo: EggInfo?,
) : Parcelable, PhotoMultiItemEntity {
    companion object CREATOR : Parcelable.Creator<PhotoCommonLoadMore> {
        /**
         * Reads text, photoId, then the eggInfo flag, in the same order writeToParcel writes them;
         * a 0 flag gives null.
         */
        override fun createFromParcel(parcel: Parcel): PhotoCommonLoadMore {
            return PhotoCommonLoadMore(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { EggInfo.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<PhotoCommonLoadMore?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when both text and photoId are non-null and non-empty; for example, it is false
     * for text "More" with a null photoId.
     */
    fun hasData(): Boolean {
        return !text.isNullOrEmpty() && !photoId.isNullOrEmpty()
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
        return PhotoMultiItemEntity.COMMON_LOAD_MORE
    }
}
