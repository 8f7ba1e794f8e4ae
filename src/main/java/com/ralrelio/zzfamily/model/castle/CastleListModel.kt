/*
 * Carries a castle list response that can be parcelled and flattened into list rows. writeToParcel
 * and createFromParcel must keep the same field order: two strings, a flagged school card, a
 * flagged share card, two strings, a size-prefixed castle list, then pages. getList builds the
 * adapter rows from the response fields and from cached app state.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.castle.CastleModel
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.BaseResponse
import unnamed.FamilyAppCache

data class CastleListModel(
    @SerializedName("empty_message")
    val emptyMessage: String?,

    @SerializedName("tooltip")
    val tooltip: String?,

    @SerializedName("school_board_info")
    val schoolBoardInfo: CastleSchoolInfoItemModel?,

    @SerializedName("share_info")
    val shareInfo: CastleShareItemModel?,

    @SerializedName("background_top")
    val backgroundTop: String?,

    @SerializedName("background_title")
    val backgroundTitle: String?,

    @SerializedName("result")
    val result: List<CastleModel>,

    @SerializedName("pages")
    val pages: Pages

) : BaseResponse(), Parcelable {

    companion object CREATOR : Parcelable.Creator<CastleListModel> {
        override fun createFromParcel(parcel: Parcel): CastleListModel {
            val emptyMessage = parcel.readString()
            val tooltip = parcel.readString()
            // A leading int of 0 means the card was absent, and any other value means its fields
            // follow inline, matching the 1/0 flag written in writeToParcel.
            val schoolInfo = if (parcel.readInt() != 0) CastleSchoolInfoItemModel.CREATOR.createFromParcel(parcel) else null
            val shareInfo = if (parcel.readInt() != 0) CastleShareItemModel.CREATOR.createFromParcel(parcel) else null
            val topBack = parcel.readString()
            val backTile = parcel.readString()

            // The count written ahead of the castles sets how many readParcelable calls follow.
            // Each entry carries its own class name, resolved with this class's loader.
            val resultSize = parcel.readInt()
            val result = ArrayList<CastleModel>(resultSize)
            for (i in 0 until resultSize) {
                result.add(parcel.readParcelable(CastleListModel::class.java.classLoader))
            }

            val pages = parcel.readParcelable<Pages>(CastleListModel::class.java.classLoader)

            // Because of the non-null assertion, a parcel that holds a null pages throws here.
            return CastleListModel(emptyMessage, tooltip, schoolInfo, shareInfo, topBack, backTile,  result, pages!!)
        }

        override fun newArray(size: Int): Array<CastleListModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emptyMessage)
        parcel.writeString(tooltip)
        if (schoolBoardInfo != null) {
            parcel.writeInt(1)
            schoolBoardInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (shareInfo != null) {
            parcel.writeInt(1)
            shareInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(backgroundTop)
        parcel.writeString(backgroundTitle)

        parcel.writeInt(result.size)
        for (v in result) {
            parcel.writeParcelable(v, flags)
        }
        parcel.writeParcelable(pages, flags)
    }


    // Header items come first, then each castle's personal card followed by its layers.
    fun getList(showSchoolButton: Boolean, showHeader: Boolean): MutableList<BaseCastleListItemModel> {
        val list = mutableListOf<BaseCastleListItemModel>()

        if (showHeader) {
            if (showSchoolButton) {
                // The school button row is added only when both flags are true and the cached app
                // info has a user school.
                FamilyAppCache.INSTANCE.appInfo?.schoolInfo?.userSchool?.let {
                    list.add(CastleButtonItemModel(it, ""))
                }
            }
            if (tooltip != null) {
                list.add(CastleTextItemModel(tooltip))
            }
            schoolBoardInfo?.let { list.add(it) }

            if (backgroundTop != null) {
                list.add(CastleImageItemModel(backgroundTop))
            }
            shareInfo?.let { list.add(it) }
        }

        // For example, one castle with two layers adds three rows: its personal card and two main
        // items, all sharing the same castleInfo instance.
        result.forEach { item ->
            val castleInfo = CastleInfo(
                item.uid, item.userInfo,
                item.isStarred,
                item.star,
                item.existAward
            )
            // A missing background or wardrobe image becomes an empty string, because the card's
            // fields are non-null.
            list.add(
                CastleItemPersonalModel(
                    castleInfo,
                    item.background ?: "",
                    item.wardrobeWareImage ?: "",
                    item.bottomText
                )
            )
            // The layer objects inside result are changed in place, so showStar and showAward stay
            // false on them for later calls and for parcelling.
            item.layers.forEach { layerModel ->
                layerModel.showStar = false
                layerModel.showAward = false
                list.add(CastleItemMainModel(castleInfo, layerModel))
            }
        }
        return list
    }
}
