/*
 * Unlock info that Gson reads from JSON and that Android can pass between components as a
 * Parcelable, written and read by hand. writeToParcel and Creator.createFromParcel must keep the
 * same field order: level, then member, then message.
 */
package com.ralrelio.common_watch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnlockInfo(
    @SerializedName("level")
    val level: Int,
    @SerializedName("member")
    val member: String?,
    @SerializedName("message")
    val message: String?
): Parcelable {
    companion object {
        const val FUNCTION_PK = "pk"//pk
        const val FUNCTION_DESIGN_CONTEST = "design_contest"//设计大赛
        const val FUNCTION_CONTRIBUTION_QUESTION = "contribution_question"//贡献提问
        const val FUNCTION_FURNISH_CASTLE = "furnish_castle"//布置城堡
        const val FUNCTION_DIY_WARDROBE_COURSE_HOUR_TO_CLEW = "diy_wardrobe_course_hour_to_clew"//DIY衣柜 课时转布头

        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(member)
        parcel.writeString(message)
    }

    class Creator : Parcelable.Creator<UnlockInfo> {
        override fun createFromParcel(parcel: Parcel): UnlockInfo {
            // Reads in the exact order writeToParcel wrote, so swapping member and message would
            // silently swap their values.
            return UnlockInfo(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UnlockInfo?> {
            return arrayOfNulls(size)
        }
    }
}
