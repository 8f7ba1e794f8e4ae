/*
 * Holds a level snapshot (level, score needed to upgrade, current score and a logo string) that
 * Gson fills from the snake_case JSON keys and that can be written to and rebuilt from an Android
 * Parcel. writeToParcel and CREATOR must keep the same field order, since a Parcel is read back in
 * sequence without names.
 */
package com.ralrelio.xiaodupi.model.level

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LevelInfo(
        @SerializedName("current_level")
        val currentLevel: Int,
        @SerializedName("upgrade_score")
        val upgradeScore: Int,
        @SerializedName("current_score")
        val currentScore: Int,
        @SerializedName("current_logo")
        val currentLogo: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Order must match createFromParcel: three ints in declaration order, then the logo
            // string.
            writeInt(currentLevel)
            writeInt(upgradeScore)
            writeInt(currentScore)
            writeString(currentLogo)
        }
    }

    companion object CREATOR : Parcelable.Creator<LevelInfo> {
        override fun createFromParcel(parcel: Parcel): LevelInfo {
            // Reads the values in the order they were written; readString returns a nullable
            // String, so the !! throws if a null string comes back.
            return LevelInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LevelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
