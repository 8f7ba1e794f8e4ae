/*
 * Maps a pop-up response from JSON through Gson field names and turns it into an ordered list of
 * typed pop items for display.
 */
package com.ralrelio.xiaodupi.model.pop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.shop.ShopTitleInfo
import unnamed.ApiResponse

data class PopInfoModel(
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("url")
    val url: String?,
    @SerializedName("button")
    val button: PhotoCommonButton?,
    @SerializedName("title_image")
    var titleImage: String? = null,
    @SerializedName("title_info")
    val titleInfo: ShopTitleInfo?,
    @SerializedName("voice_url")
    val voiceUrl: String?,
    @SerializedName("sub_type")
    val subType: String?,
    @SerializedName("gift_bag_id")
    val giftBagId: String?,
    @SerializedName("order_type")
    val orderType: String?
) : ApiResponse() {

    /**
     * Builds the list in order: the title entry first if present, then one entry per image in its
     * original order, so title info plus three images gives four items.
     */
    fun getFormattedData(): List<PopItem> {
        val list: ArrayList<PopItem> = arrayListOf()
        titleInfo?.let {
            list.add(PopTitleInfo(it))
        }
        this.images.forEachIndexed { index, it ->
            // With a url set, the second image is the background of the QR code
            if (index == 1 && !url.isNullOrEmpty()) {
                // Example: images [a, b, c] with a non-empty url give image a, a QR code on
                // background b, then image c; with fewer than two images no QR code is added.
                list.add(PopQRCode(url, it))
            } else {
                list.add(PopImage(it))
            }
        }
        return list
    }
}
