/*
 * Bundles a list of ranking entries with paging info and a finish text, and makes them Parcelable
 * so they can be nested inside NationalBattleGradeModel's parcel. The nullable list and pages are
 * each guarded by an int flag, and the list also carries its size, so CREATOR can mirror
 * writeToParcel field by field.
 */
package com.ralrelio.zzq.model.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RankResult(
    @SerializedName("result") val result: ArrayList<GradeItemModel>?,
    @SerializedName("pages") val pages: Pages?,
    @SerializedName("finish_text") val finishText: String
):Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RankResult> {
            override fun createFromParcel(source: Parcel): RankResult = source.run {
                RankResult(
                        result = (if (readInt() != 0){
                            ArrayList<GradeItemModel>().apply {
                                var size = readInt()
                                while (size != 0){
                                    // Reads from source, which is the same Parcel as the receiver
                                    // inside run, so the items are consumed in sequence.
                                    this.add(GradeItemModel.CREATOR.createFromParcel(source))
                                    size--
                                }
                            }
                        }else{
                            null
                        }),
                        pages = (if (readInt() != 0){
                            Pages.CREATOR.createFromParcel(source)
                        }else{
                            null
                        }),
                        finishText = readString()
                )
            }

            override fun newArray(size: Int): Array<RankResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.result != null){
            parcel.writeInt(1)
            parcel.writeInt(this.result.size)
            this.result.forEach {
                it.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }
        if (this.pages != null){
            parcel.writeInt(1)
            this.pages.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.finishText)
    }

}
