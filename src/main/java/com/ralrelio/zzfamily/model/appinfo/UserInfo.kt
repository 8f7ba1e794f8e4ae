/*
 * Describes a user profile that Gson fills from JSON and that can be passed through an Android
 * Parcel. writeToParcel writes the fields in constructor order and Creator.createFromParcel reads
 * them back in that same order, so any added, removed or reordered field must change both sides
 * together.
 */
package com.ralrelio.zzfamily.model.appinfo

import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.common_watch.model.level.LevelInfo
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("attribute")
    var attribute: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("avatar_border")
    var avatarBorder: String? = null,
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("zzxy_is_vip")
    var zzxyIsVip: Int = 0,
    @SerializedName("is_castle_vip")
    var isCastleVip: Int = 0,
    @SerializedName("is_star")
    var isStar: Boolean,
    @SerializedName("level_info")
    val levelInfo: LevelInfo? = null,
    @SerializedName("diamond_images")
    var diamondImages: MutableList<String?>? = null

) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UserInfo> {
        /**
         * The non-null assertion on the first read relies on nickname, a non-null String, being
         * written first.
         */
        override fun createFromParcel(parcel: Parcel) = UserInfo(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readParcelable(UserInfo::class.java.classLoader),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(attribute)
        parcel.writeString(image)
        parcel.writeString(avatarBorder)
        parcel.writeInt(gender)
        parcel.writeInt(zzxyIsVip)
        parcel.writeInt(isCastleVip)
        // Stored as an int: true writes 1, and reading treats any non-zero value as true.
        parcel.writeInt(if (isStar) 1 else 0)
        parcel.writeParcelable(levelInfo, flags)
        parcel.writeStringList(diamondImages)
    }
}
