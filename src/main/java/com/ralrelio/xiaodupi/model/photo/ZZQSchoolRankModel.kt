/*
 * Holds a school ranking entry with an optional button, a text and a title. Gson maps it from
 * JSON, and it is carried through a Parcel.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 校园榜
 */
@SuppressLint("ParcelCreator")
data class ZZQSchoolRankModel(
        @SerializedName("button")
        var button: PhotoCommonButton? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("title")
        val title: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The button is written inline rather than with writeParcelable, so a leading int marks
        // whether it is present: 1 followed by its fields, or 0 alone.
        if (button != null) {
            parcel.writeInt(1)
            button!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(text)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZZQSchoolRankModel> {
            override fun createFromParcel(parcel: Parcel): ZZQSchoolRankModel {
                // The marker int is read first; any non-zero value makes PhotoCommonButton's
                // CREATOR consume the button's fields before text and title are read.
                return ZZQSchoolRankModel(
                        if (parcel.readInt() != 0) PhotoCommonButton.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ZZQSchoolRankModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
