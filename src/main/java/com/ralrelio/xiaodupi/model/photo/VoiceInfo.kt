/*
 * Describes a voice clip by title, url, optional user, duration and jump uri, mapped from JSON by
 * Gson and flattened into a Parcel field by field. The five values are written in declaration
 * order and CREATOR reads them back in that same order, so adding or moving a field means changing
 * both sides together.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class VoiceInfo(
        @SerializedName("title")
        val title: String = "",
        @SerializedName("url")
        val url: String = "",
        @SerializedName("user_info")
        val userInfo: ZZUser? = null,
        @SerializedName("duration")
        val duration: String? = "",
        @SerializedName("jump_uri")
        val jumpUri: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        // A null userInfo is accepted here and comes back as null from readParcelable, unlike
        // title and url.
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(duration)
        parcel.writeString(jumpUri)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceInfo> {
            override fun createFromParcel(parcel: Parcel): VoiceInfo {
                // Title and url use !!, so a null read for either throws instead of falling back
                // to a default.
                return VoiceInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable(VoiceInfo::class.java.classLoader),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VoiceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
