/*
 * Maps a paged postcard response onto the list shown on screen. getList starts, on the first page
 * only, with a PostcardNumModel built from background and cardTotal, then adds the cards in order.
 * When the first card can be used, some card cannot, and the user is not VIP, a PostcardTextModel
 * is placed just before the first card that cannot be used. It carries tips, or a default text
 * when tips is null.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.ApiResponse
import unnamed.GlobalUtils

data class UserPostCardResponse(
    @SerializedName("pages")
    var pages: Pages,
    @SerializedName("result")
    var result: MutableList<PostcardInfo>,
    @SerializedName("user_card_total")
    var cardTotal: Int,
    @SerializedName("tips_text")
    var tips: String?,
    @SerializedName("tips_background")
    var background: String?,
    @SerializedName("is_zzxy_vip")
    val isZzxyVip: Int?
) : ApiResponse() {

    /**
     * 转成用于列表显示的List<BasePostcardItemModel>
     * @param isFirstPage 是否是首页
     */
    fun getList(isFirstPage: Boolean): MutableList<BasePostcardItemModel> {

        val returnList = mutableListOf<BasePostcardItemModel>()

        if (isFirstPage) {
            // 卡片数量
            val number = PostcardNumModel(background, cardTotal)
            returnList.add(number)
        }

        // 可使用
        val canUseNum = result.firstOrNull()?.canUse ?: 0
        // 第一张不能使用的卡
        val firstCardNotVip = result.find { it.canUse <= 0 }

        // 有券且有第一张卡不能使用
        if (canUseNum > 0 && firstCardNotVip != null) {
            // VIP的话，直接加result
            val vipInfo = GlobalUtils.instance.getVipInfo()
            if (vipInfo?.isVip() == true) {
                returnList.addAll(result)
                // 不是vip的话，把result插入一个文字item
            } else {
                // For canUse values 2, 1, 0, 0 this index is 2, so the list becomes card, card,
                // text, card, card.
                val firstCanNotUseCardIndex = result.indexOf(firstCardNotVip)
                for (i in (0 until firstCanNotUseCardIndex)) {
                    returnList.add(result[i])
                }
                returnList.add(
                    PostcardTextModel(
                        tips ?: "成为红糖会员就可以使用以下穿越卡参赛了嗷><"
                    )
                )
                for (i in (firstCanNotUseCardIndex until result.size)) {
                    returnList.add(result[i])
                }
            }
        } else {
            returnList.addAll(result)
        }

        return returnList

    }
}
