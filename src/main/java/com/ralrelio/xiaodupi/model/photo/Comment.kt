/*
 * Holds one reply comment on a photo, filled from JSON through Gson field names and passed between
 * Android components as a Parcelable. It reports the COMMENT item type so multi-type photo lists
 * can show it. writeToParcel and CREATOR.createFromParcel form one pair and must read and write
 * the same fields in the same order.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 回复评论数据结构
 * @className Comment
 */
@SuppressLint("ParcelCreator")
data class Comment(
    @SerializedName("id")//评论id
    var id: String = "",
    @SerializedName("at_user_info")//被回复者信息
    val atUserInfo: ZZUser? = ZZUser(),
    @SerializedName("content")//内容
    val content: String = "",
    @SerializedName("create_datetime")//创建时间
    val createDatetime: String = "",
    @SerializedName("illegal_status")
    val illegalStatus: String = "",
    @SerializedName("user_info")//发布者信息
    var userInfo: ZZUser = ZZUser(),
    //1的时候被禁言
    @SerializedName("is_forbidden")
    var isForbidden: Int = 0,

    @SerializedName("forbidden_message")
    var forbiddenMessage: String? = null,

    override var photoId: String?,

    override var eggInfo: EggInfo?

) : ApiResponse(), Parcelable, PhotoMultiItemEntity {

    /**
     * Only an isForbidden value of 1 gives true; 0, 2 or any other number gives false.
     */
    val isUserForbidden: Boolean
        get() = isForbidden == 1

    /**
     * These body properties are not constructor parameters, so parceling neither writes nor
     * restores them; after a round trip they are false or null again.
     */
    var isFirst = false
    var isLast = false
    var hasTipList = false
    var spannableString: SpannableString? = null
    /**
     * Gson skips transient fields, so photoItem is neither read from nor written to JSON.
     */
    @Transient
    var photoItem: PhotoItem? = null

    // 评论条目类型
    override val itemType: Int get() {
        return PhotoMultiItemEntity.COMMENT
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write must match the order of the constructor arguments in createFromParcel; a mismatch
     * misreads every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(atUserInfo, flags)
        dest.writeString(content)
        dest.writeString(createDatetime)
        dest.writeString(illegalStatus)
        dest.writeParcelable(userInfo, flags)
        dest.writeInt(isForbidden)
        dest.writeString(forbiddenMessage)
        dest.writeString(photoId)
        // A 1 or 0 flag comes before eggInfo so the reader knows whether its fields follow; a null
        // eggInfo writes only the 0.
        dest.writeInt(if (eggInfo != null) 1 else 0)
        eggInfo?.let { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        /**
         * The non-null strings and userInfo are unwrapped with !!, so a null read for any of them
         * throws.
         */
        override fun createFromParcel(parcel: Parcel) = Comment(
            parcel.readString()!!,
            parcel.readParcelable(Comment::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<ZZUser>(Comment::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) EggInfo.CREATOR.createFromParcel(parcel) as EggInfo else null
        )
        override fun newArray(size: Int) = arrayOfNulls<Comment>(size)
    }
}
