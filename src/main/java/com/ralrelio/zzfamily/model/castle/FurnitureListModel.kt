/*
 * Carries one page of furniture results with a red-dot flag and paging data, parsed from a
 * response and passed as a Parcelable.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.BaseResponse

data class FurnitureListModel(@SerializedName("red_dot") val redDot: Int = 0,
                              @SerializedName("result") val result: List<Furniture>,
                              @SerializedName("pages") var pages: Pages) : BaseResponse(), Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FurnitureListModel> {
            override fun createFromParcel(parcel: Parcel) = FurnitureListModel(parcel.readInt(),
                    mutableListOf<Furniture>().apply {
                        // The count written before the items sets how many Furniture entries are
                        // read; a count of zero gives an empty list.
                        for (index in (0 until parcel.readInt()))
                            add(Furniture.CREATOR.createFromParcel(parcel))
                    },
                    parcel.readParcelable<Pages>(FurnitureListModel::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<FurnitureListModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(redDot)
        // With two items the parcel holds redDot, 2, six fields per item, then pages.
        writeInt(result.size)
        result.forEach {
            it.writeToParcel(parcel, 0)
        }
        writeParcelable(pages, flags)
    }
}
