/*
 * Carries a text reward with its remaining message and optional button, parsed by Gson and made
 * Parcelable by hand.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

/**
 * The lint check is suppressed because CREATOR is written by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
data class TextAward(
        @SerializedName("remain_message")
        var remainMessage: String?, //剩余信息

        @SerializedName("text")
        var text: String?, //文本消息内容

        @SerializedName("button")
        var button: PhotoCommonButton? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, as the Parcelable contract requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TextAward> = object : Parcelable.Creator<TextAward> {
            override fun createFromParcel(parcel: Parcel): TextAward {
                val remainMessage = parcel.readString()
                val text = parcel.readString()
                // Reads in the order writeToParcel wrote: two strings, then an int flag where
                // nonzero means a button follows.
                return TextAward(remainMessage, text, if (parcel.readInt() != 0) PhotoCommonButton.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<TextAward?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remainMessage)
        parcel.writeString(text)
        // Writes 1 and then the button, or 0 when it is null, so createFromParcel knows whether to
        // read one.
        button?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }
}
