/*
 * Carries the data used to open the memory detail page: Gson fills it from JSON by the serialized
 * names, and it is passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: default tab, speed-up stone info,
 * background image, empty-view info, header info, finish flag, then footer info. Nullable fields
 * that are written inline start with an int flag, 1 for present and 0 for null, which the reader
 * checks before reading the value.
 */
package com.ralrelio.zzfamily.model.memory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import kotlinx.parcelize.parcelableCreator

data class MemoryDetailOpenInfo(
        @SerializedName("default_tab")
        var defaultTab: String,
        @SerializedName("speed_up_stone_info")
        var speedInfo: SpeedUpStoneInfo?,
        @SerializedName("open_background_image")
        var bgImage: String,
        @SerializedName("empty_view_info")
        val emptyViewInfo: EmptyViewInfo?,
        @SerializedName("header_info")
        var headerInfo: MemoryDetailHeaderInfo,
        @SerializedName("course_finish")
        val isFinish: Int?, // 是否通关所有关卡
        @SerializedName("footer_info")
        val footerInfo: MemoryDetailFooterInfo?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * speedInfo goes through writeParcelable, which stores null itself, so it needs no flag of its
     * own.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(defaultTab)
        writeParcelable(speedInfo, flags)
        writeString(bgImage)
        // emptyViewInfo is written inline with its own writeToParcel, so the 1/0 flag is all that
        // tells createFromParcel whether to call EmptyViewInfo.CREATOR.
        if (emptyViewInfo != null) {
            writeInt(1)
            emptyViewInfo.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        // headerInfo is non-null and has no flag, so the reader parses it right after the
        // empty-view block.
        headerInfo.writeToParcel(this, 0)
        // A set value takes two ints, for example 1 then 0, and null takes a single 0, so a stored
        // 0 is never read as null.
        if (isFinish != null) {
            writeInt(1)
            writeInt(isFinish)
        } else {
            writeInt(0)
        }
        if (footerInfo != null) {
            writeInt(1)
            footerInfo.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemoryDetailOpenInfo> = object : Parcelable.Creator<MemoryDetailOpenInfo> {
            override fun createFromParcel(parcel: Parcel): MemoryDetailOpenInfo = with(parcel) {
                // Each read matches one write step in writeToParcel, so changing the order in only
                // one of them shifts every later field.
                MemoryDetailOpenInfo(
                        defaultTab = readString(),
                        speedInfo = readParcelable(MemoryDetailOpenInfo::class.java.classLoader),
                        bgImage = readString(),
                        emptyViewInfo = if (readInt() == 0) null else EmptyViewInfo.CREATOR.createFromParcel(parcel),
                        headerInfo = MemoryDetailHeaderInfo.CREATOR.createFromParcel(parcel),
                        isFinish = if (readInt() == 0) null else readInt(),
                        footerInfo = if (readInt() == 0) null else parcelableCreator<MemoryDetailFooterInfo>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MemoryDetailOpenInfo?> = arrayOfNulls(size)
        }
    }
}
