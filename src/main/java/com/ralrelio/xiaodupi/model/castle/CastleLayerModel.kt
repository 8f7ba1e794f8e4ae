/*
 * Holds one castle floor, as parsed from JSON by Gson and passed between Android components as a
 * Parcelable. Only the seven constructor fields go through the parcel. writeToParcel writes them
 * and the Parcel constructor reads them back in the same order. The bitmap, star count and show
 * flags keep their defaults on any unparcelled copy. The wardrobe list is framed by a presence
 * flag and a size, so null and empty lists stay distinct.
 */
package com.ralrelio.xiaodupi.model.castle

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.google.gson.annotations.SerializedName

/**
 * 城堡楼层数据模型
 * @property layer Int 层数
 * @property castleDisable Int 是否不可以通行
 * @property roomImage String? 楼层背景
 * @property modelImage String? 楼层moxing
 * @property showHint Int 是否显示引导
 * @property wardrobes List<WardrobeInfoBean>? 衣柜信息
 * @property hideUser Int 是否隐藏小p
 * @property modelImageBitmap Bitmap? 楼层人物头部
 * @property starRedDot Int 星星数量
 * @property showStar Boolean 是否显示星星上的数字
 * @property showAward Boolean 是否显示领取按钮
 */
data class CastleLayerModel(
    @SerializedName("layer")
    var layer: Int = 0,
    @SerializedName("castle_disable")
    val castleDisable: Int = 0,
    @SerializedName("room_image")
    var roomImage: String?,
    @SerializedName("model_image")
    var modelImage: String?,
    @SerializedName("show_hint")
    var showHint: Int = 0,
    @SerializedName("wardrobes")
    var wardrobes: List<WardrobeInfoBean>?,
    @SerializedName("hide_user")
    var hideUser: Int = 0
) : Parcelable {

    /**
     * Marked transient so Gson skips it; it is also not written to the parcel, so it is null after
     * unparcelling.
     */
    @Transient
    var modelImageBitmap: Bitmap? = null

    var starRedDot: Int = 0

    var showStar: Boolean = true

    var showAward: Boolean = true

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) {
            ArrayList<WardrobeInfoBean>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(CastleLayerModel::class.java.classLoader))
                }
            }
        } else {
            null
        },
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layer)
        parcel.writeInt(castleDisable)
        parcel.writeString(roomImage)
        parcel.writeString(modelImage)
        parcel.writeInt(showHint)
        // For two wardrobes this writes 1, 2, then both entries; for null it writes only 0, and
        // for an empty list it writes 1, 0.
        wardrobes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { wardrobeInfoBean ->
                parcel.writeParcelable(wardrobeInfoBean, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(hideUser)
    }

    companion object CREATOR : Parcelable.Creator<CastleLayerModel> {
        override fun createFromParcel(parcel: Parcel): CastleLayerModel {
            return CastleLayerModel(parcel)
        }

        override fun newArray(size: Int): Array<CastleLayerModel?> {
            return arrayOfNulls(size)
        }
    }
}
