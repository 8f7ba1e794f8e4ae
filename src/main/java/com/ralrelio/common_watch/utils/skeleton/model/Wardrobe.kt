/*
 * Models one clothing item or accessory of an outfit, with JSON keys mapped by SerializedName, and
 * moves it through a Parcel with its optional WardrobeInfo nested inline. Suit writes each
 * Wardrobe straight into its own Parcel, so this layout sits inside Suit's. Any change to the
 * order here must be matched in createFromParcel.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 衣服裤子或者其他配件的对应模型
 */
data class Wardrobe(
    @SerializedName("type")
    val type: String?,
    @SerializedName("wardrobe_id")//配件的ID
    val wardrobeId: String?,
    @SerializedName("suit_id")//对应是哪件衣服的ID
    val suitId: String?,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("source_type")
    val sourceType: String?,
    //参数配置信息..
    @SerializedName("info")
    val info: WardrobeInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(wardrobeId)
        parcel.writeString(suitId)
        parcel.writeInt(gender)
        parcel.writeString(sourceType)
        // The 1 or 0 flag tells createFromParcel whether WardrobeInfo data follows. Without it, a
        // null info could not be told apart from whatever is written next.
        if (info != null) {
            parcel.writeInt(1)
            info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * needs, and lets Suit call Wardrobe.createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<Wardrobe> {
        override fun createFromParcel(parcel: Parcel): Wardrobe {
            val type = parcel.readString()
            val wardrobeId = parcel.readString()
            val suitId = parcel.readString()
            val gender = parcel.readInt()
            val sourceType = parcel.readString()
            var info: WardrobeInfo? = null
            if (parcel.readInt() != 0) {
                info = WardrobeInfo.createFromParcel(parcel)
            }
            return Wardrobe(type, wardrobeId, suitId, gender, sourceType, info)
        }

        override fun newArray(size: Int): Array<Wardrobe?> {
            return arrayOfNulls(size)
        }
    }

}
