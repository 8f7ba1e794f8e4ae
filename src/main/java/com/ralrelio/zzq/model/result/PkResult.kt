/*
 * Models the outcome of a PK battle, filled by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable. The helper methods read the nested battle result against the
 * caller's team tag to report win, lose or tie, each side's score and whether the other side
 * surrendered. handleRankList picks which ranks to display. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and with the same null
 * markers, or unparcelling reads the wrong values.
 */
package com.ralrelio.zzq.model.result

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class PkResult (
    @SerializedName("battle_result")
    var battleResult: BattleResult?,          // PK结果
    @SerializedName("share_page_rank_show")
    var sharePageRankShow: Array<String>,   // 分享页展示的排名
    @SerializedName("slots_rank_show")
    var slotsRankShow: Array<String>,       // 拉霸排名展示
    @SerializedName("share_delay")
    var shareDelay: Long,                     // 分享按钮显示时间
    @SerializedName("close_result_delay")
    var closeResultDelay: Long,               // 结果自动消失时间
    @SerializedName("rank_list")
    var rankList: ArrayList<Rank>,    // 排名列表
    @SerializedName("award_list")
    val awardList: List<com.ralrelio.zzq.model.PKShop.AwardsModel>?,     // PK商会获奖列表
    @SerializedName("family_hint_text_info")
    val familyHintTextInfo: HintTextInfo?
) : Parcelable {
    /**
     * The three RESULT_TYPE values are what getPkResult returns.
     */
    companion object {
        const val RESULT_TYPE_WIN = 0
        const val RESULT_TYPE_LOSE = 1
        const val RESULT_TYPE_TIE = 2

        /**
         * JvmField makes CREATOR a static Java field, which is how the Android Parcelable
         * framework finds the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PkResult> = Creator()
    }

    class Creator : Parcelable.Creator<PkResult> {
        override fun createFromParcel(parcel: Parcel): PkResult {
            // Each argument mirrors one step of writeToParcel. Nullable objects are preceded by a
            // 1 or 0 presence int, and lists by their size.
            return PkResult(
                parcel.run { if(readInt() != 0) BattleResult.CREATOR.createFromParcel(this) else null },
                parcel.createStringArray(),
                parcel.createStringArray(),
                parcel.readLong(),
                parcel.readLong(),
                ArrayList<Rank>().apply {
                    // The size int that writeToParcel wrote comes first, followed by that many
                    // Rank records.
                    parcel.readInt().also { size ->
                        repeat(size) {
                            add(Rank.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.run{
                    // The presence flag keeps a null list apart from an empty one. Null was
                    // written as 0, while an empty list was written as 1 then 0 and reads back as
                    // an empty list.
                    if (readInt() != 0) {
                        readInt().let { size ->
                            ArrayList<com.ralrelio.zzq.model.PKShop.AwardsModel>().apply {
                                repeat(size) {
                                    add(com.ralrelio.zzq.model.PKShop.AwardsModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    } else {
                        null
                    }
                },
                parcel.run { if (readInt() != 0) HintTextInfo.CREATOR.createFromParcel(this) else null }
            )
        }

        override fun newArray(size: Int): Array<PkResult?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A winner of "draw" is checked first, so it gives a tie even if a team tag equals "draw". Any
     * other winner that is not myTeamTag counts as a loss. Throws if battleResult is null.
     */
    fun getPkResult(myTeamTag: String): Int {
        return when {
            TextUtils.equals(battleResult!!.winner, "draw") -> {
                RESULT_TYPE_TIE
            }
            TextUtils.equals(battleResult!!.winner, myTeamTag) -> {
                RESULT_TYPE_WIN
            }
            else -> {
                RESULT_TYPE_LOSE
            }
        }
    }

    /**
     * Only the exact tag "team1" maps to team1Score, so any other tag gets team2Score.
     */
    fun getMyTeamScore(myTeamTag: String): Int {
        return if (myTeamTag == "team1") {
            battleResult!!.team1Score
        } else {
            battleResult!!.team2Score
        }
    }

    fun getOpponentTeamScore(myTeamTag: String): Int {
        return if (myTeamTag == "team1") {
            battleResult!!.team2Score
        } else {
            battleResult!!.team1Score
        }
    }

    /**
     * An empty rankShow returns rankList itself rather than a copy. Otherwise the output follows
     * the order of rankShow, and ranges with no match are dropped. For example, rankShow
     * ["b","x","a"] over ranks with ranges a and b gives [b, a].
     */
    fun handleRankList(rankShow: Array<String>): ArrayList<Rank> {
        if (rankShow.isEmpty()) {
            return rankList
        }
        val result = ArrayList<Rank>()
        rankShow.forEach {
            findRankByRange(it)?.let {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Returns the first rank whose range matches, so any later rank with the same range is never
     * picked.
     */
    private fun findRankByRange(range: String): Rank? {
        for (r in rankList) {
            if (TextUtils.equals(r.range, range)) {
                return r
            }
        }
        return null
    }

    /**
     * Returns true when the battle ended in surrender and the caller's team is the winner, meaning
     * the other team gave up.
     */
    fun isOpponentSurrender(myTeamTag: String): Boolean {
        return battleResult!!.isSurrender && battleResult!!.winner == myTeamTag
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            battleResult?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: kotlin.run { writeInt(0) }
            writeStringArray(sharePageRankShow)
            writeStringArray(slotsRankShow)
            writeLong(shareDelay)
            writeLong(closeResultDelay)
            // The rank count is written before the records so the reader knows how many to read
            // back.
            writeInt(rankList.size)
            for (rank in rankList) {
                rank.writeToParcel(this, 0)
            }
            awardList?.let {
                writeInt(1)
                writeInt(it.size)
                for (i in it) {
                    i.writeToParcel(this, 0)
                }
            } ?: kotlin.run { writeInt(0) }
            familyHintTextInfo?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: kotlin.run { writeInt(0) }
        }
    }
}
