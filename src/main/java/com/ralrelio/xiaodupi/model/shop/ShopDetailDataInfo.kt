package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import unnamed.ApiResponse
import unnamed.GlobalUtils
import unnamed.GoldSugarItem
import unnamed.MingxinpianItem
import unnamed.QrCodeItem
import unnamed.SearchTypeInfo
import unnamed.ShopImageItem
import unnamed.ShopItem
import unnamed.ShopSearchTypeListItem
import unnamed.ShopTabTitleItem
import unnamed.ShopTextWhenEmptyItem
import unnamed.SugarCountItem
import unnamed.TabletUtils

/**
 * One tab of the store (watchStore/getStoreGoodsList), also the answer of a purchase
 * (watchStore/buyStoreGoods): the tab's goods page, its title bar, the user's currencies and what
 * the purchase awarded. A tab sold for real money ([subType], e.g. the membership) carries its
 * pictures and the code a parent pays by ([chargeInfo]).
 */
data class ShopDetailDataInfo(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_red")
    val isRed: Int = 0,
    @SerializedName("order_type")
    val orderType: String? = null,
    @SerializedName("pop_info")
    val popInfo: PopInfo? = null,
    @SerializedName("title_info")
    val titleInfo: ShopTitleInfo? = null,
    @SerializedName("toast_tip")
    val toastTip: String? = null,
    @SerializedName("click_time")
    val clickTime: Long = 0,
    @SerializedName("price_map")
    val priceMap: Map<String, CurrencyInfo>? = null,
    @SerializedName("user_score")
    val userScore: Int? = null,
    @SerializedName("voice_url")
    val voiceUrl: String? = null,
    @SerializedName("default_position")
    val defaultPosition: Int? = null,
    @SerializedName("goods_list")
    val goodsList: GoodsList? = null,
    @SerializedName("wardrobe_list")
    val wardrobeList: List<Response_checkDate.AwardsBean.AwardInfoBean.WardrobeListBean>? = null,
    @SerializedName("image_click_info")
    val imageClickInfo: ImageClickInfo? = null,
    @SerializedName("progress_bar")
    val progressBar: ProgressBarInfo? = null,
    @SerializedName("jump_uri")
    val jumpUri: String? = null,
    @SerializedName("open_button_function")
    val openButtonFunction: Int = 0,
    @SerializedName("placeholder")
    val placeholder: String? = null,
    @SerializedName("placeholder_text")
    val placeholderText: String? = null,
    @SerializedName("wardrobe_award_list")
    val wardrobeAwardList: List<Response_checkDate.AwardsBean?>? = null,
    @SerializedName("friend_circle_bg")
    val friendCircleBg: String? = null,
    @SerializedName("rest_explore_count")
    private val restExploreCount: Int? = null,
    @SerializedName("sub_type")
    val subType: String? = null,
    @SerializedName("gift_bag_id")
    val giftBagId: String? = null,
    @SerializedName("charge_info")
    val chargeInfo: ChargeInfo? = null,
    @SerializedName("search_type_list")
    val searchTypeList: List<SearchTypeInfo>? = null
) : ApiResponse() {

    /**
     * The rows of the shop page (ShopDetailAdapter's item types) for this answer. A first page
     * ([withHeader]) opens with the tab's row (unless the family app shows the tabs itself, outside
     * its xiaodupi pages), the user's
     * currencies, the title info, the progress bar, the filter (its [subType] selected), the pictures
     * and pay code; the goods follow, one row each, or the empty text. A later page is its goods
     * alone, added below the rows already shown, wherever the list stands ([scrollOffset]).
     */
    fun getDataList(
        withHeader: Boolean,
        tab: String?,
        subType: String?,
        isInZzxyPage: Boolean,
        scrollOffset: Float
    ): MutableList<ShopItem> {
        val rows = ArrayList<ShopItem>()
        val goods = goodsList?.result.orEmpty()
        if (withHeader) {
            if (tab != null && (isInZzxyPage || !TabletUtils.isFamilyMode())) {
                rows.add(ShopItem(0, ShopTabTitleItem(tab, title, isRed == 1, titleInfo != null)))
            }
            titleInfo?.showTitleBgBottom = true
            priceMap.orEmpty().values.forEach {
                rows.add(if (it.type == "gold") ShopItem(1, GoldSugarItem) else ShopItem(17, it))
            }
            if (tab == "post_card") {
                rows.add(ShopItem(2, MingxinpianItem(GlobalUtils.instance.getPostcardNum())))
            }
            userScore?.let { rows.add(ShopItem(13, SugarCountItem(it))) }
            titleInfo?.let { rows.add(ShopItem(15, it)) }
            progressBar?.let { rows.add(ShopItem(23, it)) }
            searchTypeList?.takeIf { it.isNotEmpty() }?.let {
                rows.add(ShopItem(19, ShopSearchTypeListItem(it).apply { keyword = subType }))
            }
            chargeInfo?.let { charge ->
                charge.images.forEachIndexed { i, image ->
                    rows.add(ShopItem(7, ShopImageItem(image, i == 0, if (i == 0) imageClickInfo?.clickList else null)))
                }
                rows.add(ShopItem(8, QrCodeItem(charge.url, null)))
            }
            if (goods.isEmpty() && chargeInfo == null) {
                rows.add(ShopItem(11, ShopTextWhenEmptyItem(placeholderText)))
            }
        }
        goods.forEach { rows.add(ShopItem(rowType(it, tab), it)) }
        return rows
    }

    /** The row a good takes, by its kind (or the tab's): each kind has its own card. */
    private fun rowType(item: ShopItemModel, tab: String?): Int = when (item.type ?: tab) {
        "suit" -> 6
        "background", "post_card" -> 4
        "avatar" -> 5
        "friend_circle_bg" -> 21
        "achievement" -> 14
        else -> 16
    }

    /** Explorations left on the monopoly map; 0 when the tab has none. */
    fun getRestExploreCount(): Int = restExploreCount ?: 0
}
