/*
 * A response model saying whether to show a guide, with an optional interval and optional image
 * list. It implements Parcelable by hand so it can travel in Bundles and Intents. createFromParcel
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.ralrelio.zzfamily.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class AppGuideImagesModel(
    @SerializedName("need_guide")
    val needGuide: Boolean,

    @SerializedName("time_interval")
    val timeInterval: Int?,

    @SerializedName("guide_images")
    val guideImages: List<String>?,


    ) : BaseResponse(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (needGuide) 1 else 0)
        // The nullable interval is written as a presence flag followed by the value. Null writes a
        // single 0, while 30 writes 1 and then 30.
        parcel.writeInt(timeInterval?.let { 1 } ?: 0)
        timeInterval?.apply {
            parcel.writeInt(timeInterval)
        }
        parcel.writeStringList(guideImages)
    }

    companion object CREATOR : Parcelable.Creator<AppGuideImagesModel> {
        override fun createFromParcel(parcel: Parcel): AppGuideImagesModel {
            // Arguments are evaluated in order, so the flag is read before the interval and the
            // list is read last.
            return AppGuideImagesModel(
                needGuide = parcel.readInt() != 0,
                timeInterval = if (parcel.readInt() != 0) parcel.readInt() else null,
                guideImages = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<AppGuideImagesModel?> {
            return arrayOfNulls(size)
        }
    }
}
