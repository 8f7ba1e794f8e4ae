package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import unnamed.ApiResponse2

/**
 * One tab of the store (watchStore/getStoreGoodsList), also the answer of a purchase
 * (watchStore/buyStoreGoods): the tab's goods page, its title bar, the user's currencies and what
 * the purchase awarded.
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
    private val restExploreCount: Int? = null
) : ApiResponse2() {

    /** Explorations left on the monopoly map; 0 when the tab has none. */
    fun getRestExploreCount(): Int = restExploreCount ?: 0
}
