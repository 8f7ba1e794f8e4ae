/*
 * Holds a vote attached to a photo, filled by Gson from the SerializedName keys: its button,
 * whether voting is allowed, the choices, the text, the images and the user's pick. Parcel support
 * is written by hand, so the Parcel constructor reads values in the same order writeToParcel
 * writes them. Adding a field means changing both places together.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PhotoVote (
    @SerializedName("button") var button: PhotoCommonButton? = null,
    @SerializedName("can_vote") var canVote: Int = 0,
    @SerializedName("choose_list") var chooseList: List<PhotoVoteChoose?>? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("images") val images: List<PhotoCommonImage> = emptyList(),
    @SerializedName("user_choose") var userChoose: Int = 0
): Parcelable {
    /**
     * Each argument consumes parcel data in turn, so the order of these expressions is the wire
     * format.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) PhotoCommonButton.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) ArrayList<PhotoVoteChoose?>().apply { repeat(parcel.readInt()) {add(parcel.readInt().let { if (it != 0) PhotoVoteChoose.CREATOR.createFromParcel(parcel) else null }) } } else null },
        parcel.readString(),
        ArrayList<PhotoCommonImage>().apply { repeat(parcel.readInt()) {add(PhotoCommonImage.CREATOR.createFromParcel(parcel)) } },
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (button != null) {
            parcel.writeInt(1)
            button!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(canVote)
        // The !! uses are needed because a var property cannot be smart-cast after the null check.
        if (chooseList != null) {
            parcel.writeInt(1)
            parcel.writeInt(chooseList!!.size)
            for (chooser in chooseList!!) {
                if (chooser != null) {
                    parcel.writeInt(1)
                    chooser.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(text)
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, 0)
        }
        parcel.writeInt(userChoose)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoVote> {
        override fun createFromParcel(parcel: Parcel): PhotoVote {
            return PhotoVote(parcel)
        }

        override fun newArray(size: Int): Array<PhotoVote?> {
            return arrayOfNulls(size)
        }
    }
}
