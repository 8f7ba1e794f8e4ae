/*
 * Holds the paging state of a ranking result, read from JSON as is_finish and search_id, and makes
 * it Parcelable by writing and reading the two ints in one fixed order.
 */
package com.ralrelio.zzq.model.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pages(
    @SerializedName("is_finish") val isFinish: Int,
    @SerializedName("search_id")val searchId: Int
):Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pages> {
            override fun createFromParcel(source: Parcel): Pages = Pages(
                    isFinish = source.readInt(),
                    searchId = source.readInt()
            )
            override fun newArray(size: Int): Array<Pages?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel, which reads isFinish first and then searchId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.isFinish)
        parcel.writeInt(this.searchId)
    }
}
