/*
 * Holds a castle owner's personal card as a list row: castle info, background image, wardrobe
 * image and optional bottom text. It moves through a Parcel in one fixed field order that the
 * writer and the creator share.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable

data class CastleItemPersonalModel(
    val castleInfo: CastleInfo,
    val background: String,
    val suit: String,
    val bottomText: String?
) : BaseCastleListItemModel(), Parcelable {
    companion object CREATOR : Parcelable.Creator<CastleItemPersonalModel> {
        override fun createFromParcel(parcel: Parcel): CastleItemPersonalModel {
            return CastleItemPersonalModel(
                CastleInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CastleItemPersonalModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        castleInfo.writeToParcel(parcel, 0)
        parcel.writeString(background)
        parcel.writeString(suit)
        parcel.writeString(bottomText)
    }
}
