/*
 * Represents a furniture goods item, built from JSON and passed as a Parcelable, adding image,
 * stock and purchase-limit fields to the inherited goods fields. The parcel pair writes and reads
 * only the six constructor values, while deepCopy is the way to duplicate the inherited state as
 * well.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.zzfamily.model.designStudio.BaseGoodsListItem

data class Furniture constructor(@SerializedName("image") val image: String,
                                 @SerializedName("user_avl_num") var userAvlNum: Int,
                                 @SerializedName("md5") val md5: String?,
                                 @SerializedName("forbid_buy_more") val forbidBuyMore: Int,
                                 @SerializedName("forbid_buy_more_toast") val forbidToast: String,
                                 @SerializedName("show_price_info") val showPriceInfo: Int) : BaseGoodsListItem(), Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Furniture> {
            // Argument order must match writeToParcel: string, int, string, int, string, int.
            override fun createFromParcel(parcel: Parcel) = Furniture(parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt())

            override fun newArray(size: Int): Array<Furniture?> = arrayOfNulls(size)
        }
    }

    /**
     * A data class copy() only carries constructor properties, so each inherited property is
     * assigned by hand; price is given its own copy so the clone does not share that object with
     * the source.
     */
    fun deepCopy() = copy().also {
        it.id = this.id
        it.name = this.name
        it.type = this.type
        it.previewImage = this.previewImage
        it.price = this.price?.copy()
        it.originPrice = this.originPrice
        it.userHaveNum = this.userHaveNum
        it.redDot = this.redDot
        it.isActivityGoods = this.isActivityGoods
        it.activityGoodsText = this.activityGoodsText
        it.activityJumpUri = this.activityJumpUri
        it.isSelected = this.isSelected
        it.count = this.count
        it.showPrice = this.showPrice
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(image)
        writeInt(userAvlNum)
        writeString(md5)
        writeInt(forbidBuyMore)
        writeString(forbidToast)
        writeInt(showPriceInfo)
    }

}
