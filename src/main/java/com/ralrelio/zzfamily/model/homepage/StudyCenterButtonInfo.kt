/*
 * Holds server-sent flags that choose image or text for several study center entries, plus their
 * button info, filled by Gson from the serialized names and passed between Android components as a
 * Parcelable. writeToParcel writes the six flags in declaration order and then hands the same
 * parcel to ButtonInfoModel. CREATOR reads them back in that same order, so the two must be
 * changed together.
 */
package com.ralrelio.zzfamily.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudyCenterButtonInfo(
    /** 商店显示图片或者文字 */
    @SerializedName("show_family_shop_image")
    val showFamilyShopImage: Boolean = true,
    /** 排行榜显示图片或者文字 */
    @SerializedName("show_zzq_rank")
    val showZZQRank: Boolean = true,
    /** 比赛排行榜显示图片或者文字 */
    @SerializedName("show_contest_rank")
    val showContestRank: Boolean = true,
    /** 学业图片或者文字 */
    @SerializedName("show_occupation_image")
    val showOccupationImage: Boolean = true,
    /** 学业图片或者文字 */
    @SerializedName("show_occupation_text")
    val showOccupationText: Boolean = true,
    /** 地图显示图片或者文字 */
    @SerializedName("show_map_image")
    val showMapImage: Boolean = true,
    /** 按钮信息 */
    @SerializedName("button_info")
    val buttonInfo: ButtonInfoModel
) : Parcelable {

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each Boolean is written as 1 or 0. Parcel stores no field names, so this order must
        // match the reads in createFromParcel.
        writeInt((if (showFamilyShopImage) 1 else 0))
        writeInt((if (showZZQRank) 1 else 0))
        writeInt((if (showContestRank) 1 else 0))
        writeInt((if (showOccupationImage) 1 else 0))
        writeInt((if (showOccupationText) 1 else 0))
        writeInt((if (showMapImage) 1 else 0))
        // The button data follows the six ints, so ButtonInfoModel.CREATOR must consume exactly
        // what its writeToParcel writes here.
        buttonInfo.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudyCenterButtonInfo> =
            object : Parcelable.Creator<StudyCenterButtonInfo> {
                // Any nonzero int reads back as true. The six unnamed arguments fill the first six
                // constructor parameters in declaration order.
                override fun createFromParcel(source: Parcel): StudyCenterButtonInfo =
                    StudyCenterButtonInfo(
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        buttonInfo = ButtonInfoModel.CREATOR.createFromParcel(source)
                    )

                override fun newArray(size: Int): Array<StudyCenterButtonInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
