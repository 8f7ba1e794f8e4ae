/*
 * Gson-mapped popup response whose formattedData turns the optional title info and the images into
 * an ordered PopItem list for display. Each read builds a fresh list: a PopTitleInfo first when
 * titleInfo is present, then one item per image in order.
 */
package com.ralrelio.zzq.model.pop

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel
import unnamed.ApiResponse

data class PopInfoModel(
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("url")
    val url: String?,
    @SerializedName("button")
    val button: CommonButtonModel?,
    @SerializedName("title_image")
    var titleImage: String? = null,
    //显示标题信息
    @SerializedName("title_info")
    val titleInfo: ShopTitleInfo?,
    //音频url
    @SerializedName("voice_url")
    val voiceUrl: String?,
    //弹窗子类型
    @SerializedName("sub_type")
    val subType: String?,
    //礼包id
    @SerializedName("gift_bag_id")
    val giftBagId: String?
) : ApiResponse() {
    //完整数据,用于展示的
    val formattedData: List<PopItem>
        get() {
            val result = arrayListOf<PopItem>()
            //处理标题相关的数据
            if (titleInfo != null) {
                result.add(PopTitleInfo(titleInfo))
            }
            //有url时，第二张图片作为二维码背景，其余为普通图片
            images.forEachIndexed { index, image ->
                if (index == 1 && !url.isNullOrEmpty()) {
                    // With a non-empty url and images [a, b, c], b becomes PopQRCode(url, b); a
                    // and c stay PopImage. One image yields no QR code.
                    result.add(PopQRCode(url, image))
                } else {
                    result.add(PopImage(image))
                }
            }
            return result
        }
}
