/*
 * Describes a question or answer entry in the photo list, with itemType QUESTION. Which kind it is
 * comes from the type string, and TYPE_QUESTION and TYPE_ANSWER name its two expected values. The
 * entry is parcelled by hand: writeToParcel writes six nullable strings, type, showTopImage,
 * topImage, photoId and a flagged eggInfo, and createFromParcel must read them back in that same
 * order.
 */
package com.ralrelio.xiaodupi.model.photo

import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.friend.EggInfo
import com.google.gson.annotations.SerializedName

data class PhotoQuestionModel(
    @field:SerializedName("questioner")
    val questioner: String?,
    @field:SerializedName("answer_title")
    val answerTitle: String?,
    @field:SerializedName("jump_uri")
    val jumpUri: String?,
    @field:SerializedName("question")
    var question: String?,
    @field:SerializedName("question_id")
    val questionId: String?,
    @field:SerializedName("answer")
    var answer: String?,

    @field:SerializedName("type")
    val type: String,

    @field:SerializedName("show_top_image")
    val showTopImage: Int = 0,

    @field:SerializedName("top_image")
    val topImage: String?,

    override var photoId: String?,
    override var eggInfo: EggInfo?

) : Parcelable,
    PhotoMultiItemEntity {
    override val itemType: Int
        get() = PhotoMultiItemEntity.QUESTION

    /**
     * Declared outside the constructor, so it is left out of the data-class equals, hashCode, copy
     * and toString. It is also never parcelled, so an instance read back from a parcel starts
     * again at 112.
     */
    var corners: Int = 112


    companion object CREATOR : Parcelable.Creator<PhotoQuestionModel> {

        const val TYPE_QUESTION = "question"
        const val TYPE_ANSWER = "answer"
        /**
         * Each readString maps by position to a constructor parameter, so adding or moving a field
         * means changing both this list and writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PhotoQuestionModel {
            return PhotoQuestionModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    EggInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PhotoQuestionModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questioner)
        parcel.writeString(answerTitle)
        parcel.writeString(jumpUri)
        parcel.writeString(question)
        parcel.writeString(questionId)
        parcel.writeString(answer)
        parcel.writeString(type)
        parcel.writeInt(showTopImage)
        parcel.writeString(topImage)
        parcel.writeString(photoId)
        // Presence flag before the nullable egg info (1 = present, 0 = null)
        if (eggInfo != null) {
            parcel.writeInt(1)
            eggInfo?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
