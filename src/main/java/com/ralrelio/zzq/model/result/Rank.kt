/*
 * Holds one ranking entry that is shown after a battle, either a place or a percentage, plus how
 * it changed. Gson fills it from JSON, and it is written to and read from a Parcel as four strings
 * followed by one int. PkResult uses this layout when it parcels its rank list, and it matches
 * entries by their range.
 */
package com.ralrelio.zzq.model.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Rank(
    @SerializedName("type")
    var type: String,     // 类型，percent-百分比，rank-排名
    @SerializedName("num")
    var num: String,       // 数字
    @SerializedName("range")
    var range: String,     // 分数段
    @SerializedName("name")
    var name: String,       // 排名名称
    @SerializedName("change")
    var change: Int      // 排名变化，-1差，0持平，1好
) : Parcelable {
    /**
     * TYPE values are the strings expected in type, and CHANGE values are the ints expected in
     * change.
     */
    companion object {
        const val TYPE_RANK = "rank"
        const val TYPE_PERCENT = "percent"

        const val CHANGE_DOWN = -1
        const val CHANGE_KEEP = 0
        const val CHANGE_UP = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Rank> = Creator()
    }

    class Creator : Parcelable.Creator<Rank> {
        /**
         * Reads type, num, range and name, then change, in the same order that writeToParcel
         * writes them.
         */
        override fun createFromParcel(parcel: Parcel): Rank {
            return Rank(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Rank?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the entry holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must stay in step with Creator.createFromParcel, or the strings would
     * be assigned to the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(type)
            writeString(num)
            writeString(range)
            writeString(name)
            writeInt(change)
        }
    }
}
