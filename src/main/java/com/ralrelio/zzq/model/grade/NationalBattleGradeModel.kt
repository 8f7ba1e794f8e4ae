/*
 * Holds the nationwide battle ranking response: a type, optional user info, a text, an optional
 * RankResult, a province list, the user's own city and a danmaku string list, mapped from JSON by
 * Gson. writeToParcel flattens these into one ordered stream, and CREATOR rebuilds the object by
 * reading that stream in the same order. Each nullable member is preceded by an int presence flag,
 * and each list is preceded by its size.
 */
package com.ralrelio.zzq.model.grade

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse
import com.ralrelio.zzq.model.user.ZZUser
import java.util.ArrayList

data class NationalBattleGradeModel(
    @SerializedName("type") val type: String,
    @SerializedName("user_info")val zzUser: ZZUser? = null,
    @SerializedName("text")val text: String,
    @SerializedName("rank_result")val rankResult: RankResult?,
    @SerializedName("province_list")val provinceList: ArrayList<String>,
    @SerializedName("self_city")val selfCity: String,
    @SerializedName("danmaku")val danmakuList: ArrayList<String> = arrayListOf()
):ApiResponse(), Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NationalBattleGradeModel> {
            override fun createFromParcel(source: Parcel): NationalBattleGradeModel = source.run {
                NationalBattleGradeModel(
                        type = readString(),
                        zzUser = (if (readInt() != 0){
                            parcelableCreator<ZZUser>().createFromParcel(this)
                        }else{
                            null
                        }),
                        text = readString(),
                        rankResult = (if (readInt() != 0){
                            RankResult.CREATOR.createFromParcel(this)
                        }else{
                            null
                        }),
                        provinceList = ArrayList<String>().apply {
                            // Reads a count-prefixed list. For provinceList ["A","B"] the stream
                            // holds 2, "A", "B", so size counts down 2→1→0 and two strings are
                            // added; a count of 0 adds none.
                            var size = readInt()
                            while(size != 0){
                                this.add(readString())
                                size--
                            }
                        },
                        selfCity = readString(),
                        danmakuList = ArrayList<String>().apply {
                            var size = readInt()
                            while(size != 0){
                                this.add(readString())
                                size--
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<NationalBattleGradeModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        // Writes flag 1 followed by the user data, or flag 0 alone. createFromParcel must see
        // exactly this layout, or every later field is misread.
        if (this.zzUser != null){
            parcel.writeInt(1)
            this.zzUser.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(this.text)
        if (this.rankResult != null){
            parcel.writeInt(1)
            this.rankResult.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
        // The size goes first so the reader knows how many strings to consume before it reaches
        // selfCity.
        parcel.writeInt(this.provinceList.size)
        this.provinceList.forEach {
            parcel.writeString(it)
        }
        parcel.writeString(this.selfCity)
        parcel.writeInt(this.danmakuList.size)
        this.danmakuList.forEach {
            parcel.writeString(it)
        }
    }


}
