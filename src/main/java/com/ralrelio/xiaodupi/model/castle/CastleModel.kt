/*
 * Holds a user's castle page, as parsed from JSON by Gson and passed as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order. That order ends with
 * the layer count, followed by each layer's own record. Layers are nested by calling
 * CastleLayerModel's writeToParcel and createFromParcel directly, so no class name is stored and
 * the layer list is never null after reading.
 */
package com.ralrelio.xiaodupi.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.google.gson.annotations.SerializedName

/**
 * 我的城堡数据模型
 * @property uid String 用户id
 * @property userInfo ZZUser 用户信息
 * @property background String? 背景图
 * @property wardrobeWareImage String? 人物形象及边框
 * @property bottomText String? 底部描述文案
 * @property isStarred Int 获赞标志
 * @property star Int 星星数量
 * @property existAward Int 有无领取奖励标志
 * @property layers MutableList<CastleLayerModel> 城堡层数数据集
 */
data class CastleModel(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("user_info")
    val userInfo: ZZUser,
    @SerializedName("background")
    val background: String?,
    @SerializedName("wardrobe_ware_image")
    val wardrobeWareImage: String?,
    @SerializedName("bottom_text")
    val bottomText: String?,
    @SerializedName("is_starred")
    var isStarred: Int,
    @SerializedName("star")
    var star: Int,
    @SerializedName("exist_award")
    var existAward: Int,
    @SerializedName("layers")
    var layers: MutableList<CastleLayerModel>
) : Parcelable {

    /**
     * The non-null asserts on uid and userInfo throw if the parcel holds null for either of them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable<ZZUser>(CastleModel::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { count ->
            ArrayList<CastleLayerModel>(count).apply {
                repeat(count) {
                    add(CastleLayerModel.createFromParcel(parcel))
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(background)
        parcel.writeString(wardrobeWareImage)
        parcel.writeString(bottomText)
        parcel.writeInt(isStarred)
        parcel.writeInt(star)
        parcel.writeInt(existAward)
        parcel.writeInt(layers.size)
        layers.forEach {
            // Writes each layer inline with flags 0 instead of using writeParcelable, matching the
            // direct createFromParcel calls on read.
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<CastleModel> {
        override fun createFromParcel(parcel: Parcel): CastleModel {
            return CastleModel(parcel)
        }

        override fun newArray(size: Int): Array<CastleModel?> {
            return arrayOfNulls(size)
        }
    }
}
