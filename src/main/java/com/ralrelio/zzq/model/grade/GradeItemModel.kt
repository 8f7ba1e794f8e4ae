/*
 * Gson-mapped ranking entry for one user with a hand-written Parcelable form. Every parameter has
 * a default, so the class also has a no-argument constructor. writeToParcel and
 * Creator.createFromParcel handle the nine fields by position in declaration order, mixing strings
 * and ints. Reordering, adding or removing a field must be done in both places, or later values
 * are read from the wrong slots.
 */
package com.ralrelio.zzq.model.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GradeItemModel(
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("nickname")
        val nickname: String = "",
        @SerializedName("gender")
        val gender: Int = 0,
        @SerializedName("image")
        val image: String = "",
        @SerializedName("is_friend")
        val isFriend: Int = 0,
        @SerializedName("is_self")
        val isSelf: Int = 0,
        @SerializedName("rank")
        val rank: String = "",
        @SerializedName("is_vip")
        val isVip: Int = 0,
        @SerializedName("avatar_border")
        val avatarBorder: String = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(nickname)
        parcel.writeInt(gender)
        parcel.writeString(image)
        parcel.writeInt(isFriend)
        parcel.writeInt(isSelf)
        parcel.writeString(rank)
        parcel.writeInt(isVip)
        parcel.writeString(avatarBorder)
    }

    class Creator : Parcelable.Creator<GradeItemModel> {
        override fun createFromParcel(parcel: Parcel): GradeItemModel {
            // Arguments are read in the exact order writeToParcel wrote them: string, string, int,
            // string, int, int, string, int, string.
            return GradeItemModel( parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<GradeItemModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GradeItemModel> = Creator()
    }
}
