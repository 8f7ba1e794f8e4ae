/*
 * Holds a titled voice entry with an optional button, a nested VoiceInfo and an isPublication int,
 * mapped from JSON by Gson and passed through a Parcel. The write order is title, then the button
 * marker and button fields, then the voice info, then the int, and CREATOR reads them in exactly
 * that order.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ZzrVoice(
        @SerializedName("title")
        val title: String = "",
        @SerializedName("button")
        var button: PhotoCommonButton? = null,
        @SerializedName("voice_info")
        val voiceInfo: VoiceInfo = VoiceInfo(),
        @SerializedName("is_publication")
        val isPublication: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (button != null) {
            parcel.writeInt(1)
            button!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The non-null voiceInfo is written inline with no marker or class name, so it must be
        // read back with VoiceInfo.CREATOR directly, as createFromParcel does.
        voiceInfo.writeToParcel(parcel, 0)
        parcel.writeInt(isPublication)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZzrVoice> {
            override fun createFromParcel(parcel: Parcel): ZzrVoice {
                return ZzrVoice(
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) PhotoCommonButton.CREATOR.createFromParcel(parcel) else null,
                        VoiceInfo.CREATOR.createFromParcel(parcel),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ZzrVoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
