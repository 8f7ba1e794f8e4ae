/*
 * Holds the school ranking card shown in the castle list, with its rank entries and optional
 * background and colors. It flattens into a Parcel as a size-prefixed list of entries followed by
 * three strings.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class CastleSchoolInfoItemModel(
    @SerializedName("rank_info")
    val info: List<SchoolInfoItem>,

    @SerializedName("background")
    val background: String?,

    @SerializedName("title_color")
    val titleColor: String?,

    @SerializedName("content_color")
    val contentColor: String?
) : BaseCastleListItemModel(), Parcelable {

    companion object CREATOR : Parcelable.Creator<CastleSchoolInfoItemModel> {
        override fun createFromParcel(parcel: Parcel): CastleSchoolInfoItemModel {
            // For two rank entries the parcel holds the int 2, then both entries' fields back to
            // back, then background, title color and content color.
            val size = parcel.readInt()
            val info = ArrayList<SchoolInfoItem>(size)
            for (i in 0 until size) {
                // Entries are written through writeToParcel without a class name, so each is read
                // back with the creator that parcelize generates for SchoolInfoItem.
                info.add(parcelableCreator<SchoolInfoItem>().createFromParcel(parcel))
            }
            val background = parcel.readString()
            val titleColor = parcel.readString()
            val contentColor = parcel.readString()
            return CastleSchoolInfoItemModel(info, background, titleColor, contentColor)
        }

        override fun newArray(size: Int): Array<CastleSchoolInfoItemModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(info.size)
        info.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(background)
        parcel.writeString(titleColor)
        parcel.writeString(contentColor)
    }
}
