/*
 * Gson-mapped paged grade result that also implements Parcelable by hand. writeToParcel writes the
 * grade list as a count followed by each MonthGradeModel, then the Pages, then a flag and the
 * order strings. Creator.createFromParcel reads the same fields in the same order, so a change to
 * one side must be mirrored in the other.
 */
package com.ralrelio.zzq.model.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BattleRsult(
        @SerializedName("result")
        val monthGradeList:ArrayList<MonthGradeModel> =ArrayList(),
        @SerializedName("pages")
        val pages: Pages,
        @SerializedName("rank_detail_order")
        val detailOrderList: ArrayList<String>? = ArrayList())
    : Parcelable{

    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many MonthGradeModel entries to rebuild; an
        // empty list writes only 0.
        parcel.writeInt(
                monthGradeList.size
        )
        monthGradeList.forEach {model->
            model.writeToParcel(parcel,0)
        }
        pages.writeToParcel(parcel,0)
        // 1 marks a present order list, 0 a null one
        if (detailOrderList !=null){
            parcel.writeInt(1)
            parcel.writeInt(detailOrderList.size)
            detailOrderList.forEach {itemStr->
                parcel.writeString(itemStr)
            }
        }else{
            parcel.writeInt(0)
        }

    }

    class Creator : Parcelable.Creator<BattleRsult> {
        override fun createFromParcel(parcel: Parcel): BattleRsult {
            val gradeCount = parcel.readInt()
            val monthGradeList = ArrayList<MonthGradeModel>(gradeCount)
            for (i in 0 until gradeCount){
                monthGradeList.add(MonthGradeModel.CREATOR.createFromParcel(parcel))
            }
            val page = Pages.CREATOR.createFromParcel(parcel)
            // A nonzero flag means a list follows. For example, flag 1, count 2 and then two
            // strings gives a two-item list, while flag 0 restores null rather than an empty list.
            val orderList: ArrayList<String>? =if (parcel.readInt() != 0){
                val orderCount = parcel.readInt()
                val list = ArrayList<String>(orderCount)
                for (i in 0 until  orderCount){
                    list.add(i,parcel.readString())
                }
                list
            }else{
                null
            }
            return BattleRsult(monthGradeList,page,orderList)
        }

        override fun newArray(size: Int): Array<BattleRsult?> {
            return  arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BattleRsult> = Creator()
    }
}
