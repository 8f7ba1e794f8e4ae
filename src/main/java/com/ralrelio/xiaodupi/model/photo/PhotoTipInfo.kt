/*
 * Holds the tip summary for one photo as a list entry of type TIP_INFO. It is either built from a
 * PhotoItem by generateWithPhotoItem or restored from a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: gold, count, canTip, tip list, corner
 * button, flagged isShowTipNum, animation flag, photoId and flagged eggInfo.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.model.friend.EggInfo

/**
 * describe：点赞信息
 */
@SuppressLint("ParcelCreator")
data class PhotoTipInfo(
        @SerializedName("tip_gold")
        var tipGold: String = "",          // 点赞总金额
        @SerializedName("tip_num")
        var tipNum: Int = 0,            // 点赞次数
        @SerializedName("can_tip")
        var canTip: Int = 0,
        @SerializedName("tip_list")
        var tipList: List<Tip> = listOf(),  // 点赞列表

        var cornerButton: CommonButtonModel? = null,    // 角标信息

        var isShowTipNum: Int? = 1,

        // 记录有没有添加过点赞动画
        var isShowedTipAnimation: Boolean = false,

        override var photoId: String?,

        override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {

    override val itemType: Int
        get() = PhotoMultiItemEntity.TIP_INFO

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoTipInfo> = object : Parcelable.Creator<PhotoTipInfo> {
            override fun createFromParcel(parcel: Parcel): PhotoTipInfo {
                // Arguments are read in exactly the order writeToParcel writes them, so changing
                // either side alone misaligns every later field.
                return PhotoTipInfo(
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        mutableListOf<Tip>().apply {
                            // Reads the size written before the list, then rebuilds that many Tip
                            // entries; a size of 0 gives an empty list.
                            repeat(parcel.readInt()) {
                                add(Tip.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readParcelable(PhotoTipInfo::class.java.classLoader),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else EggInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PhotoTipInfo?> {
                return arrayOfNulls(size)
            }
        }


        fun generateWithPhotoItem(photoItem: PhotoItem): PhotoTipInfo {
            // photoId and eggInfo go through the constructor because they have no defaults; the
            // other fields are copied afterwards in apply.
            return PhotoTipInfo(photoId = photoItem.photoId, eggInfo = photoItem.eggInfo).apply {
                tipGold = photoItem.tipGold
                tipNum = photoItem.tipNum
                canTip = photoItem.canTip
                tipList = photoItem.tipList
                this.isShowTipNum = photoItem.isShowTipNum

                // photoItem is never written to the parcel, so a copy restored through CREATOR has
                // photoItem null.
                this.photoItem = photoItem
                this.cornerButton = photoItem.cornerButton
            }
        }
    }

    var photoItem: PhotoItem? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tipGold)
        parcel.writeInt(tipNum)
        parcel.writeInt(canTip)
        parcel.writeInt(tipList.size)
        tipList.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(cornerButton, flags)
        // A nullable int is written as a presence flag plus its value, e.g. 1,1 for isShowTipNum =
        // 1 or a single 0 for null, so the reader skips the second readInt.
        isShowTipNum?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // The Boolean travels as an int: 1 for true, 0 for false; the reader treats any non-zero
        // as true.
        parcel.writeInt(if (isShowedTipAnimation) 1 else 0)
        parcel.writeString(photoId)
        // Same flag scheme as isShowTipNum: 1 followed by the EggInfo fields, or a single 0 when
        // eggInfo is null.
        eggInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run { parcel.writeInt(0) }
    }
}
