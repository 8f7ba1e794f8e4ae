/*
 * Carries one award's payload from the server's JSON and passes it between Android components as a
 * Parcelable. writeToParcel and the companion CREATOR must write and read fields in the same
 * order, with an int flag before each nullable nested object or list so the reader knows whether
 * to decode it. The QR bitmap is built lazily from url on the first read of qRCode and cached in a
 * field declared outside the constructor, so copy() and equals() ignore it.
 */
package com.ralrelio.zzq.model.PKShop

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import android.text.TextUtils
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean
import com.google.zxing.WriterException
import unnamed.DensityUtil
import unnamed.QrCodeUtils
import com.google.gson.annotations.SerializedName

/**
 * @Description 奖励数据
 */
data class AwardInfoBean(
    //用户所拥有的服装信息
    @SerializedName("user_wardrobe")
    var userWardrobe: UserWardrobeBean?,
    @SerializedName("wardrobe_info")
    var wardrobeInfo: WardrobeInfoBean?,
    @SerializedName("material_info")
    val materialInfo: MaterialInfo?,
    var image: String?,
    //奖励金币或砖石数量
    var gold: Float,
    //一次性奖励的数量
    val num: Float,
    //用于生成二维码的链接
    val url: String?,
    //同款套装列表信息
    @SerializedName("wardrobe_list")
    var wardrobeList: MutableList<WardrobeListBean?>?,
    @SerializedName("name")
    val name: String?
) : Parcelable {
    /**
     * Cached QR bitmap, not read from the server's JSON. It is never written to the parcel, so a
     * copy rebuilt from a parcel regenerates it from url.
     */
    @Transient
    private var _qrCode: Bitmap? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel exactly: flag, userWardrobe, wardrobeInfo,
     * flag, materialInfo, image, gold, num, url, list flag, size, items, name. Reordering any
     * write corrupts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (userWardrobe != null)1 else 0)
        userWardrobe?.writeToParcel(dest, 0)
        // writeParcelable records its own null marker and class name, so no extra presence flag is
        // written for wardrobeInfo.
        dest.writeParcelable(wardrobeInfo, flags)
        dest.writeInt(if (materialInfo != null)1 else 0)
        materialInfo?.writeToParcel(dest, 0)
        dest.writeString(image)
        dest.writeFloat(gold)
        dest.writeFloat(num)
        dest.writeString(url)

        // A list of three items writes 1, then 3, then three item bodies; a null list writes only
        // 0.
        dest.writeInt(if ( wardrobeList != null) 1 else 0)
        if (wardrobeList!= null){
            dest.writeInt(wardrobeList!!.size)
            for (tasks in  wardrobeList!!){
                tasks!!.writeToParcel(dest,0)
            }
        }
        dest.writeString(name)
    }

    var qRCode: Bitmap?
        get() {
            // Generation runs only while nothing is cached and url is non-empty. After a
            // WriterException the cache stays null, so the next read tries again.
            if (_qrCode == null && !TextUtils.isEmpty(url)) {
                try {
                    _qrCode = QrCodeUtils.encode(
                        url!!,
                        DensityUtil.dp2px(313f),
                        DensityUtil.dp2px(313f),
                        Color.parseColor("#000000")
                    )
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
            }
            return _qrCode
        }
        set(qRCode) {
            // Setting null recycles the cached bitmap first, so any caller still holding that
            // bitmap must not draw it afterwards. A non-null value replaces the cache without
            // recycling the old bitmap.
            if (qRCode == null && _qrCode != null) {
                _qrCode!!.recycle()
            }
            _qrCode = qRCode
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AwardInfoBean > =
            object : Parcelable.Creator<AwardInfoBean> {
                override fun createFromParcel(source: Parcel): AwardInfoBean {
                    return AwardInfoBean (
                        if (source.readInt() != 0)parcelableCreator<UserWardrobeBean>().createFromParcel(source) else null,
                        source.readParcelable(AwardInfoBean::class.java.classLoader),
                        if (source.readInt() != 0)MaterialInfo.CREATOR.createFromParcel(source) else null,
                        source.readString(),
                        source.readFloat(),
                        source.readFloat(),
                        source.readString(),
                        if (source.readInt() != 0){
                           // Reads the count that writeToParcel put before the items and decodes
                           // that many WardrobeListBean bodies in order.
                           val length =source.readInt()
                            val array: MutableList<WardrobeListBean?> = mutableListOf()
                            for (index in 0 until length) {
                                array.add(parcelableCreator<WardrobeListBean>().createFromParcel(source))
                            }
                            array
                        }else{
                            null
                        },
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<AwardInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
