/*
 * Holds one photo payload whose fields Gson maps by the SerializedName keys, and parcels it by
 * hand. writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads
 * them back positionally in that same order, using the two private helpers at the bottom for the
 * image list and the user map. A nested nullable object is written as an int flag followed by its
 * own data, while collections are written as a count followed by their entries. A change to the
 * order or encoding on one side has to be made on the other too, or every later read is
 * misaligned.
 */
package com.ralrelio.xiaodupi.model.photo

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.user.ZZUser

/**
 * The companion object named CREATOR below acts as the creator, so this lint check is silenced.
 */
@SuppressLint("ParcelCreator")
data class Omnipotent(
    @SerializedName("button")
    var button: PhotoCommonButton? = null,

    @SerializedName("question_answer_info")
    var photoQuestionModel: PhotoQuestionModel? = null,

    @SerializedName("multiple_buttons")
    var multipleButtons: PhotoMultipleButtons? = null,

    @SerializedName("images")
    val images: List<PhotoCommonImage> = emptyList(),

    @SerializedName("text")
    val text: String = "",

    @SerializedName("title_image")
    val titleImage: String? = null,

    @SerializedName("question")
    val question: Question? = null,

    @SerializedName("user_info_map")
    val userInfoMap: HashMap<String, ZZUser> = HashMap(),

    @SerializedName("receive_info")
    val receiveInfo: ReceiveInfo? = null,

    @SerializedName("is_gift_box")
    val isGiftBox: Boolean? = null
) : Parcelable {

    /**
     * Nested objects are written with flags 0, while the map values below get the caller's flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a flag: 1 when present, 0 when null
        val button = button
        if (button != null) {
            parcel.writeInt(1)
            button.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val photoQuestionModel = photoQuestionModel
        if (photoQuestionModel != null) {
            parcel.writeInt(1)
            photoQuestionModel.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val multipleButtons = multipleButtons
        if (multipleButtons != null) {
            parcel.writeInt(1)
            multipleButtons.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Images carry no per-item null flag, so createListFromParcel reads exactly this many
        // entries with PhotoCommonImage.CREATOR.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, 0)
        }
        // text is non-null and is read back with !!, while titleImage may be written as null.
        parcel.writeString(text)
        parcel.writeString(titleImage)
        val question = question
        if (question != null) {
            parcel.writeInt(1)
            question.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable also records the value's class, so the read side needs a class loader to
        // rebuild each ZZUser.
        parcel.writeInt(userInfoMap.size)
        for (entry in userInfoMap.entries) {
            parcel.writeString(entry.key)
            parcel.writeParcelable(entry.value, flags)
        }
        val receiveInfo = receiveInfo
        if (receiveInfo != null) {
            parcel.writeInt(1)
            receiveInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // A Boolean takes two ints when present: true is written as 1,1, false as 1,0, and null as
        // a single 0.
        val isGiftBox = isGiftBox
        if (isGiftBox != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isGiftBox) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0, meaning no special objects such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Omnipotent> {
        override fun createFromParcel(parcel: Parcel): Omnipotent {
            // For each flagged field, takeIf turns a 0 flag into null so the nested read is
            // skipped, and run then ignores the flag's value.
            return Omnipotent(
                parcel.readInt().takeIf { it != 0 }?.run { PhotoCommonButton.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { PhotoQuestionModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { PhotoMultipleButtons.CREATOR.createFromParcel(parcel) },
                createListFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcelableCreator<Question>().createFromParcel(parcel) },
                parcel.createHashMap(),
                parcel.readInt().takeIf { it != 0 }?.run { parcelableCreator<ReceiveInfo>().createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<Omnipotent?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * The count comes first, so a count of 0 gives an empty list and reads nothing further.
 */
private fun createListFromParcel(parcel: Parcel): List<PhotoCommonImage> {
    val size = parcel.readInt()
    val list = ArrayList<PhotoCommonImage>(size)
    repeat(size) {
        list.add(PhotoCommonImage.CREATOR.createFromParcel(parcel))
    }
    return list
}

/**
 * Reads count-prefixed key/value pairs: a null key becomes "", and a null value makes
 * requireNotNull throw IllegalArgumentException.
 */
private fun Parcel.createHashMap(): HashMap<String, ZZUser> {
    val kvList = ArrayList<Pair<String, ZZUser>>()
    kvList.apply {
        repeat(readInt()) {
            add(Pair(readString().orEmpty(), requireNotNull(readParcelable(Omnipotent::class.java.classLoader))))
        }
    }
    // associateTo keeps the last value when a key repeats, so duplicate keys collapse to one
    // entry.
    return kvList.associateTo(HashMap()) { it.first to it.second }
}
