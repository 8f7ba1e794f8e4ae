/*
 * Carries an empty state's text, optional text colour and background image, read from JSON through
 * the SerializedName keys and passed between Android components as a Parcelable; writeToParcel and
 * the nested Creator handle the three fields in the same order.
 */
package com.ralrelio.zzfamily.model.memory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmptyViewInfo(
    @SerializedName("empty_text")
    var emptyText: String,
    @SerializedName("empty_text_color")
    var emptyTextColor: String?,
    @SerializedName("empty_background_image")
    var emptybgImage: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emptyText)
        parcel.writeString(emptyTextColor)
        parcel.writeString(emptybgImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EmptyViewInfo> {
        override fun createFromParcel(parcel: Parcel): EmptyViewInfo {
            // Reads the strings back in the order they were written; the non-null assertions throw
            // if the text or image was written as null, while the colour may stay null.
            return EmptyViewInfo(parcel.readString()!!, parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EmptyViewInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyViewInfo> = Creator()
    }
}
