/*
 * Holds one page of contest ranking entries plus an optional entry for the current user. Gson
 * fills it from JSON by the serialized names, and it travels between Android components as a
 * Parcelable. handleDefaultData builds a fallback user entry from the app cache when none arrived
 * and puts it at the head of the list. The Parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.ralrelio.zzfamily.model.designContest

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.zzfamily.model.appinfo.UserInfo
import unnamed.ApiResponse
import unnamed.FamilyAppCache

data class RankingEntriesModel(
    // User's rank entry, we might not have
    @SerializedName("user_contest_info")
    var userRankEntry: RankingEntry?,
    @SerializedName("result")
    val result: MutableList<RankingEntry>,
    @SerializedName("pages")
    val pages: Pages
): ApiResponse(), Parcelable
{
    // Reads a flag (0 means no user entry, anything else means one follows), then a count and that
    // many entries, then pages. The `!!` throws if pages was written as null.
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) RankingEntry.CREATOR.createFromParcel(parcel) else null },
        mutableListOf<RankingEntry>().apply {
            repeat(parcel.readInt()) {
                add(RankingEntry.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readParcelable(RankingEntriesModel::class.java.classLoader)!!
    ) {
    }

    // Nothing checks whether the entry is already in result, so each call inserts it again.
    fun handleDefaultData() {
        if (userRankEntry == null) {
            // The fallback entry uses a copy of the cached user info under a fixed label string,
            // and the cached user id as text. The cached user info may be null.
            userRankEntry = RankingEntry(
                FamilyAppCache.INSTANCE.userInfo?.copy("\u6211\u7684\u6392\u540d"),
                FamilyAppCache.INSTANCE.userId.toString()
            )
        }
        userRankEntry?.isExtra = true
        // Index 0 puts the user's own entry first: results [A, B] become [me, A, B].
        result.add(0, userRankEntry ?: throw NullPointerException())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val entry = userRankEntry
        if (entry != null) {
            parcel.writeInt(1)
            entry.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(result.size)
        for (r in result) {
            r.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(pages, flags)
    }

    companion object CREATOR : Parcelable.Creator<RankingEntriesModel> {
        override fun createFromParcel(parcel: Parcel): RankingEntriesModel {
            return RankingEntriesModel(parcel)
        }

        override fun newArray(size: Int): Array<RankingEntriesModel?> {
            return arrayOfNulls(size)
        }
    }


}
