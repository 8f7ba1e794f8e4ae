/*
 * Holds one battle player's profile, filled by Gson from the JSON names in the annotations and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * stay in lockstep: they use the same field order, and each nullable list is written as a 1/0
 * presence flag, then its size, then its elements. Team parcels its players through these same
 * members. getNickName turns the stored nickname into display text.
 */
package com.ralrelio.zzq.model.battle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.level.LevelInfo
import com.ralrelio.zzq.model.result.Rank
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean
import unnamed.subText
import unnamed.textLength

/**
 * Description: 游戏玩家，对应Team
 */
data class Player(
    @SerializedName("image")
    val image: String,
    @SerializedName("nickname")
    var nickname: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("user_score")
    val userScore: Int,
    @SerializedName("user_ware")
    val userWare: List<WardrobeInfoBean>?,
    @SerializedName("user_rank")
    val userRank: List<com.ralrelio.zzq.model.result.Rank>?,
    @SerializedName("item_num")
    var itemNum: Int,
    @SerializedName("is_vip")
    var isVip: Int,
    @SerializedName("avatar_border")
    var avatarBorder: String? = "",
    @SerializedName("diamond_images")
    val diamondImages: List<String>? = null,
    @SerializedName("level_info")
    val levelInfo: LevelInfo? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The readString()!! calls throw
     * if image or nickname was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) {
            mutableListOf<WardrobeInfoBean>().apply {
                // After a flag of 1, the next int is the element count; for example, flag 1 and
                // count 2 read two WardrobeInfoBean entries. A flag of 0 gives null rather than an
                // empty list.
                val len = parcel.readInt()
                repeat(len) {
                    val model = parcel.readParcelable<WardrobeInfoBean>(Player::class.java.classLoader)
                    add(model!!)
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            mutableListOf<Rank>().apply {
                val len = parcel.readInt()
                repeat(len) {
                    // Rank entries are read through Rank.CREATOR directly, without a class header,
                    // because writeToParcel writes each one with obj.writeToParcel.
                    val model = Rank.CREATOR.createFromParcel(parcel)
                    add(model)
                }
            }
        } else {
            null
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readParcelable(Player::class.java.classLoader)
    ) {

    }

    /**
     * An empty nickname gives "未登录". When textLength is over 8, subText(8) is used with "..."
     * appended; for example, a length of 10 is cut and suffixed, while a length of 8 is returned
     * unchanged.
     */
    fun getNickName(): String {
        return if (nickname.isEmpty()) {
            "未登录"
        } else {
            val nameLen = nickname.textLength()
            if (nameLen <= 8) {
                nickname
            } else {
                nickname.subText(8) + "..."
            }
        }
    }

    /**
     * The order here is the wire format that the Parcel constructor reads, so a new field must go
     * in the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(nickname)
        parcel.writeLong(uid)
        parcel.writeInt(gender)
        parcel.writeInt(userScore)
        // A present list writes 1, its size, then each element with writeParcelable. A null list
        // writes only 0.
        userWare?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { obj ->
                parcel.writeParcelable(obj, flags)
            }
        } ?: parcel.writeInt(0)

        // Ranks are written with their own writeToParcel and no class header, so the reader has to
        // use Rank.CREATOR.
        userRank?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { obj ->
                obj.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(itemNum)
        parcel.writeInt(isVip)
        parcel.writeString(avatarBorder)
        parcel.writeStringList(diamondImages)
        parcel.writeParcelable(levelInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the Parcelable creator by the field name CREATOR, so the companion must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<Player> {
        override fun createFromParcel(parcel: Parcel): Player {
            return Player(parcel)
        }

        override fun newArray(size: Int): Array<Player?> {
            return arrayOfNulls(size)
        }
    }

}
