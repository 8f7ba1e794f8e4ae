/*
 * Holds the user entry shown with a photo: the user, an optional pop button, the photo id and egg
 * info. It reports itself to a multi-item list as the USER_INFO type. It is sent through a Parcel
 * by hand, so writeToParcel and the Parcel constructor must keep the same field order. Each
 * nullable object is preceded by an int flag, 1 when present and 0 when null.
 */
package com.ralrelio.xiaodupi.model.photo

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.user.ZZUser

@SuppressLint("ParcelCreator")
data class PhotoUserInfo(
    val userInfo: ZZUser = ZZUser(),
    val popButtonInfo: PopButtonInfo?,
    override var photoId: String?,
    override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {

    /**
     * Reads back in exactly the order writeToParcel writes; the !! throws if the parcel yields no
     * user, since userInfo cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PhotoUserInfo::class.java.classLoader)!!,
        parcel.readInt().let { if (it != 0) parcelableCreator<PopButtonInfo>().createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) EggInfo.CREATOR.createFromParcel(parcel) else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // userInfo goes first and has no null flag, unlike the two nullable objects that follow.
        parcel.writeParcelable(userInfo, flags)
        if (popButtonInfo != null) {
            parcel.writeInt(1)
            popButtonInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(photoId)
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
        return PhotoMultiItemEntity.USER_INFO
    }

    companion object CREATOR : Parcelable.Creator<PhotoUserInfo> {
        override fun createFromParcel(parcel: Parcel): PhotoUserInfo {
            return PhotoUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<PhotoUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
