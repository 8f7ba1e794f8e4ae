/*
 * Holds one API page of photos plus its tab, paging and end-text data, and can travel through a
 * Parcel. getAllPhotoMultiItemEntity first walks result and sets each PhotoItem's isSameDay
 * against a running reference date. It then has every item expand itself into list entries and
 * joins them in order. The parcel layout puts a 1/0 flag before the nullable tab and list, and a
 * count before the list elements. The reader in CREATOR must follow this layout exactly.
 */
package com.ralrelio.xiaodupi.model.photo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabInfo
import unnamed.ApiResponse
import unnamed.DateUtils
import com.google.gson.annotations.SerializedName

/**
 * 图片列表数据模型
 * @param photoTabInfo 标签数据，可以为空
 * @param pages 分页信息
 * @param result 图片列表数据
 * @param title 标题
 */
data class PhotoListModel(
    @SerializedName("photo_tab_info")
    val photoTabInfo: SecondaryTabInfo?,
    @SerializedName("result")
    val result: MutableList<PhotoItem>?,
    @SerializedName("pages")
    var pages: Pages,
    @SerializedName("answer_num")
    val answerNum: Int = 0,
    @SerializedName("last_user_photo_order")
    var lastUserPhotoOrder: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("photo_end_text")
    val photoEndText: String?,
    @SerializedName("close_end_text")
    val closeEndText: Int = 0
) : ApiResponse(), Parcelable {

    /**
     * 获取所有图片的数据，在数据转化成单个图片数据
     * @return 返回转化后的数据
     */
    fun getAllPhotoMultiItemEntity(
        lastDate: String?,
        isTab: Boolean,
        filterNext: Boolean = false
    ): MutableList<PhotoMultiItemEntity> {
        // The parameter is read-only, so it is copied into a var. It carries "the previous item
        // had a tag" from one item to the next. The caller can seed it to break the day for the
        // first item.
        var filterNext1 = filterNext
        val items = mutableListOf<PhotoMultiItemEntity>()
        val timeFormat = DateUtils.DATE_TIME_FORMAT
        // A null or empty lastDate leaves no earlier date, so the reference starts as null.
        var lastDateTime = if (lastDate.isNullOrEmpty()) null else timeFormat.parse(lastDate)
        result?.forEach {
            val createDateTime = timeFormat.parse(it.createDatetime)

            // Example: A on day 1 (no tag), B on day 1 (tag), C on day 1. B is marked same day and
            // sets the flag. C is then forced to false and becomes the new reference.
            it.isSameDay = DateUtils.isSameDay(lastDateTime, createDateTime) && !filterNext1
            // 上一个 item 有 tag 时，下一个 item 不算同一天
            if (it.tag.isNullOrEmpty()) {
                filterNext1 = false
            } else {
                filterNext1 = true
            }
            // The reference moves only when a new day starts or after a tag break. Later items
            // keep comparing to the date that opened the run.
            lastDateTime = if (it.isSameDay) {
                lastDateTime
            } else {
                createDateTime
            }
        }
        // This check comes after the first loop, which does nothing on a null list. Both null and
        // empty give an empty list.
        if (this.result.isNullOrEmpty()) return items

        this.result.forEachIndexed { index, photoItem ->
            val photoMultiItem = photoItem.getAllPhotoMultiItemEntity(isTab, index == 0 && lastDate.isNullOrEmpty())
            items.addAll(photoMultiItem)
        }
        return items
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // run yields writeToParcel's Unit, which is non-null, so ?: writes 0 only when
        // photoTabInfo is null.
        photoTabInfo?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        result?.run {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many PhotoItems to
            // rebuild.
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)

        // pages is non-null, so it has no flag, and the reader calls its creator unconditionally.
        pages.writeToParcel(parcel, 0)
        parcel.writeInt(answerNum)
        parcel.writeString(lastUserPhotoOrder)
        parcel.writeString(title)
        parcel.writeString(photoEndText)
        parcel.writeInt(closeEndText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoListModel> {
            // Each argument reads the field written in the same position by writeToParcel.
            override fun createFromParcel(parcel: Parcel) = PhotoListModel(
                if (parcel.readInt() != 0) {
                    parcelableCreator<SecondaryTabInfo>().createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // Capacity is preset to the written count, and exactly that many items are
                    // read.
                    val arrayList = ArrayList<PhotoItem>(size)
                    repeat(size) { arrayList.add(PhotoItem.CREATOR.createFromParcel(parcel)) }
                    arrayList
                } else null,
                parcelableCreator<Pages>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoListModel?>(size)
        }
    }
}
