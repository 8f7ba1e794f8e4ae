/*
 * Carries one month's ranking summary as ten strings: country, province and city names with their
 * ranks, a friend count, and a historical win rate and battle count. Gson fills each property from
 * the JSON key in its annotation. The class is Parcelable so it can travel in a Bundle or Intent.
 * writeToParcel writes the ten strings in one fixed order, and CREATOR reads them back in that
 * same order.
 */
package com.ralrelio.zzq.model.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MonthGradeModel(
    @SerializedName("name") val monthTitle: String,
    @SerializedName("country") val countryName: String,
    @SerializedName("country_rank") val countryRank: String,
    @SerializedName("province") val proviceName: String,
    @SerializedName("province_rank") val proviceRank: String,
    @SerializedName("city") val cityName: String,
    @SerializedName("city_rank") val cityRank: String,
    @SerializedName("friend") val friendCount: String,
    @SerializedName("history_win") val historyWinRate: String,
    @SerializedName("history_battles") val historyBattleCount: String
):Parcelable{
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel format. createFromParcel reads by position, so any field that
     * is added, removed or moved must be changed the same way in CREATOR, or every later string
     * lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.monthTitle)
        parcel.writeString(this.countryName)
        parcel.writeString(this.countryRank)
        parcel.writeString(this.proviceName)
        parcel.writeString(this.proviceRank)
        parcel.writeString(this.cityName)
        parcel.writeString(this.cityRank)
        parcel.writeString(this.friendCount)
        parcel.writeString(this.historyWinRate)
        parcel.writeString(this.historyBattleCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MonthGradeModel> {
            override fun createFromParcel(source: Parcel): MonthGradeModel = MonthGradeModel(
                    monthTitle = source.readString(),
                    countryName = source.readString(),
                    countryRank = source.readString(),
                    proviceName = source.readString(),
                    proviceRank = source.readString(),
                    cityName = source.readString(),
                    cityRank = source.readString(),
                    friendCount = source.readString(),
                    historyWinRate = source.readString(),
                    historyBattleCount = source.readString()
            )

            override fun newArray(size: Int): Array<MonthGradeModel?> = arrayOfNulls(size)
        }
    }
}
