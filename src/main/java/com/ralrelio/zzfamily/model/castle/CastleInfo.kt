/*
 * Packs a castle user's uid, ZZUser profile and three int counters into a Parcel and rebuilds
 * them. writeToParcel and the Parcel constructor share one fixed order: uid, userInfo, isStarred,
 * star, existAward.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.user.ZZUser

/**
 * 说明: 城堡用户信息
 */
data class CastleInfo(
    val uid: String,
    val userInfo: ZZUser,

    var isStarred: Int,
    var star: Int,
    var existAward: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable<ZZUser>(CastleInfo::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeInt(isStarred)
        parcel.writeInt(star)
        parcel.writeInt(existAward)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CastleInfo> {
        override fun createFromParcel(parcel: Parcel): CastleInfo {
            return CastleInfo(parcel)
        }

        override fun newArray(size: Int): Array<CastleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
