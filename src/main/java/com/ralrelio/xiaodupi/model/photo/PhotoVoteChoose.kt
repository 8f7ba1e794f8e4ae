/*
 * Holds one choice in a photo vote and reports itself to a multi-item list as the VOTE type. Gson
 * fills the fields that have SerializedName keys; the others have no key of their own. Every
 * constructor field crosses a Parcel in the fixed order that writeToParcel writes and the Parcel
 * constructor reads. Booleans are stored as the ints 1 or 0, and eggInfo is preceded by a presence
 * flag.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.friend.EggInfo

@SuppressLint("ParcelCreator")
data class PhotoVoteChoose (
    @SerializedName("id") var id: String = "",
    @SerializedName("big_image") var bigImage: String? = null,
    @SerializedName("person_num") var personNum: Int = 0,
    @SerializedName("percent") var percent: String? = null,
    @SerializedName("hide_percent") var hidePercent: Int = 1,
    @SerializedName("small_image") var smallImage: String? = null,
    @SerializedName("text") var text: String? = null,
    var index :Int = 0,
    var canVote: Int = 0,
    var corners: Int = 0,
    override var photoId: String?,
    var isFirst: Boolean = false,
    var isLast: Boolean = false,
    override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {

    /**
     * photoItem lies outside the constructor, so it is never parcelled: an object rebuilt through
     * createFromParcel, or made by the data-class copy, has it as null. It also takes no part in
     * equals or hashCode. Being transient, it is skipped by Gson under default settings.
     */
    @Transient
    var photoItem: PhotoItem? = null

    /**
     * The !! on id relies on writeToParcel always writing the non-null id, and the two readInt()
     * != 0 calls rebuild isFirst and isLast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { if (it != 0) EggInfo.CREATOR.createFromParcel(parcel) else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(bigImage)
        parcel.writeInt(personNum)
        parcel.writeString(percent)
        parcel.writeInt(hidePercent)
        parcel.writeString(smallImage)
        parcel.writeString(text)
        parcel.writeInt(index)
        parcel.writeInt(canVote)
        parcel.writeInt(corners)
        parcel.writeString(photoId)
        parcel.writeInt(if (isFirst) 1 else 0)
        parcel.writeInt(if (isLast) 1 else 0)
        if (eggInfo != null) {
            parcel.writeInt(1)
            eggInfo!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override val itemType: Int get() {
        return PhotoMultiItemEntity.VOTE
    }

    companion object CREATOR : Parcelable.Creator<PhotoVoteChoose> {
        override fun createFromParcel(parcel: Parcel): PhotoVoteChoose {
            return PhotoVoteChoose(parcel)
        }

        override fun newArray(size: Int): Array<PhotoVoteChoose?> {
            return arrayOfNulls(size)
        }
    }
}
