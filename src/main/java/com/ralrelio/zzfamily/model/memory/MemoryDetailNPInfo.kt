/*
 * Describes one item's activity flag, current and original price, detail images, artwork, button
 * text, open state and dialog texts, mapped from JSON keys through Gson's SerializedName and
 * passed between Android components as a Parcelable. Writing and reading form one path:
 * writeToParcel emits every field in a fixed order, and the parcel constructor consumes them in
 * that same order. The image list travels as a count followed by each item's own fields. CREATOR
 * is the entry point the framework calls to rebuild an instance from a parcel.
 */
package com.ralrelio.zzfamily.model.memory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import unnamed.BaseResponse

data class MemoryDetailNPInfo(@SerializedName("is_activity_goods") val isActivityGoods: Int = 0,
                              @SerializedName("activity_goods_text") val activityGoodsText: String?,
                              @SerializedName("activity_goods_jump_uri") val activityJumpUri: String?,
                              @SerializedName("price_info") var price: CurrencyInfo,
                              @SerializedName("original_price_info") var originalPrice: CurrencyInfo?,
                              @SerializedName("detail_images") var detailImages: List<MemoryDetailNPItemModel>,
                              @SerializedName("background_image") var bgImage: String,
                              @SerializedName("unopen_banner_image") var unopenBanner: String,
                              @SerializedName("gif_image") var gifImage: String?,
                              @SerializedName("award_image") var awardImage: String,
                              @SerializedName("btn_text") var btnText: String,
                              @SerializedName("is_having_course") var hasGot: Int,
                              @SerializedName("can_open_course") var canOpen: Boolean,
                              @SerializedName("toast_text") var toast: String,
                              @SerializedName("jump_url") var jumpUrl: String,
                              @SerializedName("need_course_hour_num")val needCourseHourNum:Float,
                              @SerializedName("currency_enough_dialog")val currencyEnoughText: String?,
                              @SerializedName("gold_not_enough_dialog")val goldNotEnoughText: String?,
                              @SerializedName("fruit_enough_dialog")val fruitEnoughText: String?,
                              @SerializedName("hour_enough_dialog")val hourEnoughText: String?,
                              @SerializedName("hour_not_enough_dialog")val hourNotEnoughText: String?,
                              @SerializedName("open_free_dialog")val openFreeText: String?) :
    BaseResponse(),
    Parcelable {
    // Arguments are read in exactly the order writeToParcel wrote them. Price uses !! because the
    // primary constructor needs a non-null CurrencyInfo, while originalPrice may come back null.
    // The image list is rebuilt by reading a count and calling the item CREATOR that many times: a
    // stored count of 2 yields two items, each made from two strings.
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readParcelable(
        MemoryDetailNPInfo::class.java.classLoader)!!, parcel.readParcelable(MemoryDetailNPInfo::class.java.classLoader),
        arrayListOf<MemoryDetailNPItemModel>().also { images -> repeat(parcel.readInt()) { images.add(MemoryDetailNPItemModel.CREATOR.createFromParcel(parcel)) } },
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readFloat(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    // Any field added here must be written and read at the same position. Otherwise every later
    // value is read into the wrong field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.isActivityGoods)
        parcel.writeString(this.activityGoodsText)
        parcel.writeString(this.activityJumpUri)
        parcel.writeParcelable(this.price, flags)
        parcel.writeParcelable(this.originalPrice, flags)
        // The size comes first so the reader knows how many items follow. For example, three
        // images write 3 and then three pairs of strings.
        parcel.writeInt(this.detailImages.size)
        // Items are written inline with flags 0, not through writeParcelable, so no class name
        // precedes them. The reader therefore calls MemoryDetailNPItemModel.CREATOR directly.
        this.detailImages.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(this.bgImage)
        parcel.writeString(this.unopenBanner)
        parcel.writeString(this.gifImage)
        parcel.writeString(this.awardImage)
        parcel.writeString(this.btnText)
        parcel.writeInt(this.hasGot)
        // The boolean travels as an int: true becomes 1, and the reader turns any nonzero value
        // back into true.
        parcel.writeInt(if (this.canOpen) 1 else 0)
        parcel.writeString(this.toast)
        parcel.writeString(this.jumpUrl)
        parcel.writeFloat(this.needCourseHourNum)
        parcel.writeString(this.currencyEnoughText)
        parcel.writeString(this.goldNotEnoughText)
        parcel.writeString(this.fruitEnoughText)
        parcel.writeString(this.hourEnoughText)
        parcel.writeString(this.hourNotEnoughText)
        parcel.writeString(this.openFreeText)
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemoryDetailNPInfo> {
            override fun createFromParcel(parcel: Parcel) = MemoryDetailNPInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MemoryDetailNPInfo>(size)
        }
    }
}
