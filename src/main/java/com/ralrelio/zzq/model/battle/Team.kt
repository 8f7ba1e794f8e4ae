/*
 * Holds a team's players and its right-answer count, and parcels them by nesting each Player's own
 * parcel format. Every score-changing method clears shouldUpdateScore. The flag starts true and is
 * not parceled, so createFromParcel always gives true.
 */
package com.ralrelio.zzq.model.battle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import unnamed.LogMessage

data class Team(
    @SerializedName("players")
    val players: List<Player>,
    @SerializedName("right_num")
    var rightNum: Int
) : Parcelable {

    //是否需要更新分数
    var shouldUpdateScore = true

    fun increaseScore() {
        shouldUpdateScore = false
        rightNum += 1
        LogMessage("increaseScore $rightNum").print()
    }

    fun updateScore(num: Int) {
        rightNum = num
        shouldUpdateScore = false
    }

    /**
     * Only raises rightNum, so a current 3 with num 2 stays 3, but the flag is cleared even when
     * nothing changes.
     */
    fun updateScoreOnHigher(num: Int) {
        if (num > rightNum) {
            rightNum = num
        }
        shouldUpdateScore = false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(players.size)
        players.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(rightNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            val list = mutableListOf<Player>()
            // Reads the player count, then that many players, then rightNum, matching the order
            // writeToParcel uses.
            repeat(parcel.readInt()) {
                list.add(Player.CREATOR.createFromParcel(parcel))
            }
            return Team(list, parcel.readInt())
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }
}
