/*
 * Parcelable question entry for photo lists, holding text and optional jump data along with the
 * photoId and eggInfo that PhotoMultiItemEntity requires.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.friend.EggInfo
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
@SuppressLint("ParcelCreator")
data class Question(
    @SerializedName("jump_uri")
    val jumpUri: String? = "",
    @SerializedName("jump_type")
    val jumpType: String? = "",
    @SerializedName("text")
    val text: String = "",
    override var photoId: String?,
    override var eggInfo: EggInfo?
) : Parcelable, PhotoMultiItemEntity {
    override val itemType: Int
        get() = PhotoMultiItemEntity.AWARD_QUESTION
}
