/*
 * Holds the header cell data for a memory course detail screen, filled from JSON by Gson through
 * the serialized names and passed between Android components as a Parcelable. The QR bitmap is
 * neither stored nor parcelled; it is built lazily from url on first read and cached in the
 * backing field. writeToParcel and Creator.createFromParcel must keep the same order: five
 * strings, two booleans as ints, two ints, then the nullable url.
 */
package com.ralrelio.zzfamily.model.memory

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import org.xutils.common.util.DensityUtil
import com.google.zxing.WriterException
import unnamed.QrCodeUtils
import com.google.gson.annotations.SerializedName

/**
 * 副本课程详情，头部信息cell信息
 */
data class MemoryDetailHeaderInfo(
    @SerializedName("open_banner_image")
    var bannerImage: String, //封面图片链接

    @SerializedName("tab_selected")
    var tabSelectedImage: String, //选中的图片

    @SerializedName("tab_unselected")
    var tabUnselectedImage: String, //未选中图片

    @SerializedName("tab_selected_color")
    var selectedTextColor: String, //选中时的文本颜色

    @SerializedName("tab_unselected_color")
    var unselectedColor: String, //未选中时的颜色

    @SerializedName("left_red_dot")
    val leftRedDot: Boolean,

    @SerializedName("right_red_dot")
    val rightRedDot: Boolean,

    @SerializedName("course_day_num")
    var courseNum: Int, //副本课程数量

    @SerializedName("course_memory_card_num")
    var cardNum: Int, //卡片数量

    @SerializedName("qr_url")
    var url: String?    //二维码 链接
) : Parcelable {


    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy and is not
     * parcelled; a restored instance rebuilds it on first read.
     */
    var qrCode: Bitmap? = null
        get() {
            // Once a bitmap is cached, later reads return it without encoding again; a null url,
            // an empty url or a failed encode leaves the field null, so the next read tries again.
            if (null == field) {
                url?.let {
                    try {
                        if (it.isNotEmpty()) {
                            // Encodes a square of 180dp converted to pixels, drawn in black.
                            field =
                                QrCodeUtils.encode(
                                    it,
                                    DensityUtil.dip2px(180f),
                                    DensityUtil.dip2px(180f),
                                    Color.parseColor("#000000")
                                )
                        }
                    } catch (tf: WriterException) {
                        // The failure is only logged, and the getter returns null.
                        tf.printStackTrace()
                    }

                }
            }
            return field
        }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(bannerImage)
            writeString(tabSelectedImage)
            writeString(tabUnselectedImage)
            writeString(selectedTextColor)
            writeString(unselectedColor)
            // Parcel has no boolean write here, so true becomes 1 and false becomes 0; the reader
            // maps any non-zero value back to true.
            writeInt(if (leftRedDot) 1 else 0)
            writeInt(if (rightRedDot) 1 else 0)
            writeInt(courseNum)
            writeInt(cardNum)
            writeString(url)
        }
    }

    class Creator : Parcelable.Creator<MemoryDetailHeaderInfo> {
        override fun createFromParcel(parcel: Parcel): MemoryDetailHeaderInfo {
            return with(parcel) {
                // A null string for any of the five non-null properties becomes "", while url
                // keeps null.
                MemoryDetailHeaderInfo(
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readInt(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<MemoryDetailHeaderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemoryDetailHeaderInfo> = MemoryDetailHeaderInfo.Creator()
    }
}
