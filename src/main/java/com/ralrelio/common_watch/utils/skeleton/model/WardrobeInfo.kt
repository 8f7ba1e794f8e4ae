/*
 * Carries the settings of one wardrobe item, mapped from JSON keys by SerializedName: names,
 * images, a zip, kind data, string lists, and nested content and extra attachments. writeToParcel
 * lays the fields out in a fixed order, and createFromParcel reads them back step for step.
 * Wardrobe writes this data inline inside its own Parcel, so any change here shifts everything
 * after it in Suit's stream. The two object lists each use a presence flag, a count and then each
 * element written inline.
 */
package com.ralrelio.common_watch.utils.skeleton.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WardrobeInfo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("suit_id")
    val suitId: String?,
    // 名称
    @SerializedName("show_name")
    val showName: String?,
    //类型
    @SerializedName("show_type")
    val showType: String?,
    @SerializedName("gender")
    val gender: Int,
    //配件图片url
    @SerializedName("image")
    val image: String?,
    //内容
    @SerializedName("content")
    val content: List<WardrobeContent>?,
    @SerializedName("image_zip")
    val imageZip: String?,
    //具体type
    @SerializedName("kind")
    val kind: String?,
    @SerializedName("exclude_kind")
    val excludeKind: List<String>?,
    @SerializedName("spines")
    val spines: List<String>?,
    @SerializedName("extra_attachments")
    val extraAttachments: List<ExtraAttachments>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(suitId)
        parcel.writeString(showName)
        parcel.writeString(showType)
        parcel.writeInt(gender)
        parcel.writeString(image)
        // Writes flag 1, then the size, then each WardrobeContent as two strings. Flag 0 alone
        // means null, so an empty list stays empty and a null list stays null.
        if (content != null) {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            for (it in content) {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imageZip)
        parcel.writeString(kind)
        // writeStringList records a null list as a length of -1, which createStringArrayList reads
        // back as null, so these lists need no separate flag.
        parcel.writeStringList(excludeKind)
        parcel.writeStringList(spines)
        if (extraAttachments != null) {
            parcel.writeInt(1)
            parcel.writeInt(extraAttachments.size)
            for (it in extraAttachments) {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WardrobeInfo> {
        override fun createFromParcel(parcel: Parcel): WardrobeInfo {
            val id = parcel.readString()
            val suitId = parcel.readString()
            val showName = parcel.readString()
            val showType = parcel.readString()
            val gender = parcel.readInt()
            val image = parcel.readString()
            var content: MutableList<WardrobeContent>? = null
            if (parcel.readInt() != 0) {
                var subSize = parcel.readInt()
                // The ArrayList is sized from the count read, and the loop then reads exactly that
                // many WardrobeContent records. For example, a count of 2 consumes four strings.
                content = ArrayList(subSize)
                while (subSize != 0) {
                    content.add(WardrobeContent.CREATOR.createFromParcel(parcel))
                    subSize--
                }
            }
            val imageZip = parcel.readString()
            val kind = parcel.readString()
            val excludeKind = parcel.createStringArrayList()
            val spines = parcel.createStringArrayList()
            var extraAttachments: MutableList<ExtraAttachments>? = null
            if (parcel.readInt() != 0) {
                var subSize = parcel.readInt()
                extraAttachments = ArrayList(subSize)
                while (subSize != 0) {
                    // parcelableCreator from kotlinx.parcelize fetches the CREATOR of
                    // ExtraAttachments. What it reads must match what that class's writeToParcel
                    // wrote in the loop above.
                    extraAttachments.add(parcelableCreator<ExtraAttachments>().createFromParcel(parcel))
                    subSize--
                }
            }
            return WardrobeInfo(
                id,
                suitId,
                showName,
                showType,
                gender,
                image,
                content,
                imageZip,
                kind,
                excludeKind,
                spines,
                extraAttachments
            )
        }

        override fun newArray(size: Int): Array<WardrobeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
