/*
 * Gson-mapped welfare list entry that is both Parcelable and an adapter MultiItemEntity.
 * writeToParcel and CREATOR mirror each other field by field, with TextAward and WelfareImageItem
 * nested behind presence flags. itemType maps the type string to the view-type constants.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class WelfareItem(
        @SerializedName("has_red") var hasRed: Boolean = false,
        @SerializedName("id") var id: String?,
        @SerializedName("text_award") var textAward: TextAward?,
        @SerializedName("image") var imageItem: WelfareImageItem?,
        @SerializedName("type") var type: String?,
        @SerializedName("is_receive_all") var isReceiveAll: Int,
        var position: Int = 0
) : Parcelable, MultiItemEntity {
    companion object {
        const val IMAGE = 1
        const val TEXT_AWARD = 2
        const val SEPARATOR = 3

        @JvmField
        val CREATOR: Parcelable.Creator<WelfareItem> = object : Parcelable.Creator<WelfareItem> {
            // Reads fields in exactly the order writeToParcel writes them: hasRed as an int, id,
            // textAward with its flag, imageItem with its flag, type, isReceiveAll, then position.
            // Any change on one side must be mirrored on the other.
            override fun createFromParcel(parcel: Parcel) =
                    WelfareItem(
                            parcel.readInt() != 0,
                            parcel.readString(),
                            if (parcel.readInt() != 0) {
                                TextAward.CREATOR.createFromParcel(parcel)
                            } else {
                                null
                            },
                            if (parcel.readInt() != 0) {
                                WelfareImageItem.CREATOR.createFromParcel(parcel)
                            } else {
                                null
                            },
                            parcel.readString(),
                            parcel.readInt(),
                            parcel.readInt())

            override fun newArray(size: Int): Array<WelfareItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only "text_award" yields TEXT_AWARD. "image", null and any unknown string all fall through
     * to IMAGE, so SEPARATOR is never returned here.
     */
    override val itemType: Int get() {
        when (type) {
            "text_award" -> return TEXT_AWARD
            "image" -> return IMAGE
        }
        return IMAGE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasRed) 1 else 0)
        parcel.writeString(id)
        // Nested parcelables are preceded by a presence flag
        val textAward = textAward
        // A 0 flag tells createFromParcel to skip the nested read and pass null instead.
        if (textAward != null) {
            parcel.writeInt(1)
            textAward.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val imageItem = imageItem
        if (imageItem != null) {
            parcel.writeInt(1)
            imageItem.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeInt(isReceiveAll)
        // position has no SerializedName but is still written to the parcel, so it survives a
        // round trip through a Parcel.
        parcel.writeInt(position)
    }
}
