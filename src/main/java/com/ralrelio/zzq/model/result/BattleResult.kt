/*
 * Carries a battle's outcome, filled by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the four fields in a fixed order and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.ralrelio.zzq.model.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BattleResult(
        @SerializedName("winner") var winner: String,
        @SerializedName("is_surrender") var isSurrender: Boolean,
        @SerializedName("team1_score") var team1Score: Int,
        @SerializedName("team2_score") var team2Score: Int
) : Parcelable {
    companion object {
        /**
         * String values for the winner field.
         */
        const val WINNER_TYPE_TEAM1 = "team1"
        const val WINNER_TYPE_TEAM2 = "team2"
        const val WINNER_TYPE_DRAW = "draw"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BattleResult> {
            override fun createFromParcel(parcel: Parcel) = BattleResult(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<BattleResult>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(winner)
        dest.writeInt(if (isSurrender) 1 else 0)
        dest.writeInt(team1Score)
        dest.writeInt(team2Score)
    }
}
