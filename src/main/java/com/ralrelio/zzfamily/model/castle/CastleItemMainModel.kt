/*
 * Wraps one castle layer and the owner's castle info into a list row. Both are flattened into a
 * Parcel, castle info first and then the layer, which is the order the creator reads them back.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.castle.CastleLayerModel

data class CastleItemMainModel(
    var castleInfo: CastleInfo,
    val castleLayerModel: CastleLayerModel
) : BaseCastleListItemModel(), Parcelable {
    companion object CREATOR : Parcelable.Creator<CastleItemMainModel> {
        override fun createFromParcel(parcel: Parcel): CastleItemMainModel {
            return CastleItemMainModel(
                CastleInfo.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(CastleItemMainModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CastleItemMainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Castle info is written with no presence flag, so castleInfo must be non-null, and it is
        // read back directly through CastleInfo.CREATOR.
        castleInfo.writeToParcel(parcel, 0)
        parcel.writeParcelable(castleLayerModel, flags)
    }
}
