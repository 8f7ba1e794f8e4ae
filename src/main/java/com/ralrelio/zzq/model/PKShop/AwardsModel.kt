/*
 * Describes one award shown to the user, with its type, texts, voice link, display flags and an
 * embedded AwardInfoBean, and carries it across Android components as a Parcelable. writeToParcel
 * and CREATOR share a fixed field order. The nested award info is written after an int presence
 * flag, and its encoding is handed to AwardInfoBean's own parcel code.
 */
package com.ralrelio.zzq.model.PKShop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AwardsModel(
    //奖励类型
    @SerializedName("award_type")
    var awardType: String? = null,
    //奖励数据
    @SerializedName("award_info")
    var awardInfo: AwardInfoBean? = null,
    //奖励名称
    @SerializedName("award_name")
    var awardName: String? = null,
    //奖励文案
    @SerializedName("award_text")
    var awardText: String? = null,
    //奖励按钮文案
    @SerializedName("award_button_text")
    var awardButtonText: String? = null,
    //语音地址
    @SerializedName("voice_url")
    var voiceUrl: String? = null,
    //是否显示闪光背景
    @SerializedName("award_show_light_bg")
    var awardShowLightBg: Int = 1,
    //领取奖励的间隔
    @SerializedName("award_receive_interval")
    val awardReceiveInterval: Long = 1500L,
    //是否支持自动领取
    @SerializedName("award_auto_receive")
    val awardAutoReceive: Int = 1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(awardType)
        // Writes 1 followed by the AwardInfoBean body, or only 0 when it is null, matching the
        // flag check in createFromParcel.
        val isHaveInfoBean = (awardInfo != null)
        parcel.writeInt(if (isHaveInfoBean)1 else 0)
        if (isHaveInfoBean){
            awardInfo?.writeToParcel(parcel,0)
        }
        parcel.writeString(awardName)
        parcel.writeString(awardText)
        parcel.writeString(awardButtonText)
        parcel.writeString(voiceUrl)
        parcel.writeInt(awardShowLightBg)
        parcel.writeLong(awardReceiveInterval)
        parcel.writeInt(awardAutoReceive)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AwardsModel> = object : Parcelable.Creator<AwardsModel> {
            override fun createFromParcel(source: Parcel): AwardsModel {
                // Every constructor argument comes from the parcel, so defaults such as 1500L
                // never apply here. The ints and the long read back are exactly what was written.
                return AwardsModel(
                    source.readString(),
                    if (source.readInt() != 0)AwardInfoBean.CREATOR.createFromParcel(source) else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readLong(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<AwardsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
