/*
 * Holds a named image for one piece of a wardrobe item and builds an attachment name from that
 * name. It is parcelled as two strings, name and then image, and both sides use that order.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WardrobeContent(

    @SerializedName("name")
    val name: String?,

    //贴图内容
    @SerializedName("image")
    val image: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    //根据配件名字生成对应的附件名
    fun getAttachmentName() : String {
        return getAttachmentName(name)
    }

    companion object {

        //为了方便使用该方法
        fun getAttachmentName(imageName:String?): String {
            // A null or empty name gives "atta_error" instead of a derived name.
            if (imageName.isNullOrEmpty()) {
                return "atta_error"
            }
            val start = "atta_"
            var end = imageName
            // The first five characters are dropped, so "abcdefHat" gives "atta_fHat". A name
            // shorter than five characters makes substring throw, and the catch keeps the whole
            // name, so "abc" gives "atta_abc".
            try {
                //去掉前5个字符，名字太短时保留原名
                end = imageName!!.substring(5)
            } catch (e: Exception) {
            }
            return start + end
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<WardrobeContent> {
            override fun createFromParcel(source: Parcel) = WardrobeContent(
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<WardrobeContent?> = arrayOfNulls(size)
        }
    }
}
