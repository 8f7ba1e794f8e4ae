/*
 * Holds one shop or wardrobe item as parsed by Gson from the server's snake_case JSON, with yes/no
 * flags kept as raw Int values that the code compares against 1. Two derived readings sit on top
 * of that data. modelType folds the used, bought and source fields into one MODEL_TYPE code for a
 * given category. vipClothType combines the item's source and sourceId with global user state from
 * GlobalUtils and WalletManager into one VIP_CLOTH_TYPE code. Both readings are recomputed on each
 * call from the current field values, so changes to the var fields show up in their next result.
 */
package com.ralrelio.xiaodupi.model.shop

import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.google.gson.annotations.SerializedName
import unnamed.GlobalUtils
import unnamed.WalletManager

/**
 * The var properties can be changed after parsing, and since this is a data class they also count
 * in equals and hashCode. The gifUrl field below is declared outside the constructor, so it does
 * not.
 */
data class ShopItemModel(@SerializedName(value = "id") val id: String,
                         @SerializedName(value = "model_id") val modelId: Int,
                         @SerializedName(value = "progress_info") val progressInfo: ProgressBarInfo?,
                         @SerializedName(value = "image") var image: String,
                         @SerializedName(value = "show_image_size") val showImageSize: Int?=0,
                         @SerializedName(value = "goods_num") val goodsNum: Int?,
                         @SerializedName(value = "is_bought") var isBought: Int,
                         @SerializedName(value = "is_new") var isNew: Int,
                         @SerializedName(value = "is_mag_glass") var isMagGlass: Int,
                         @SerializedName(value = "is_red") var isRed: Int,
                         @SerializedName(value = "is_used") var isUsed: Int,
                         @SerializedName(value = "name") val name: String,
                         @SerializedName(value = "price") val price: Float,
                         @SerializedName(value = "price_info") var priceInfo: ShopItemPriceInfo?,
                         @SerializedName(value = "title") val title: String?,
                         @SerializedName("jump_uri")
                         val jumpUri: String?,
                         @SerializedName(value = "type") val type: String?,
                         /**
                          * 是否可以购买
                          */
                         @SerializedName(value = "is_pay_type") private val isPayType: Int = 0,
                         @SerializedName(value = "postcard_info") val postcardInfo: PostcardInfo?,
                         @SerializedName(value = "background_info") val backgroundInfo: BackgroundInfo?,
                         /**
                          * 资源id
                          */
                         @SerializedName(value = "source_id") val sourceId: Int?,
                         @SerializedName(value = "source") val source: String?,
                         @SerializedName(value = "small_image") val smallImage: String?,
                         @SerializedName(value = "score") val score: Int?,
                         @SerializedName(value = "award_type") val awardType: String?,
                         @SerializedName(value = "award_info") val awardInfo: Response_checkDate.AwardsBean.AwardInfoBean?,
                         /**
                          * 是否为老VIP  1 为老VIP
                          */
                         @SerializedName(value = "old_vip_own") val oldVipOwn: Int = 0,
                         /**
                          * 道具可兑换的最大数量
                          */
                         @SerializedName(value = "exchange_num") val exchangeNum: Int,
                         /**
                          * 已兑换个数
                          */
                         @SerializedName(value = "user_exchange_num") var userExchangeNum: Int,
                         /**
                          * 是否禁用兑换
                          */
                         @SerializedName(value = "disable_exchange") val disableExchange: Int,
                         @SerializedName(value = "exchange_hint_message") val exchangeHintMessage: String?,
                         /**
                          * 任务未完成提示文案
                          */
                         @SerializedName(value = "not_finish_message") val noFinishMessage: String = "",
                         /**
                          * 免费才可得提示文案
                          */
                         @SerializedName(value = "cant_task_message") val canTaskMessage: String = "",
                         @SerializedName(value = "button") var button: PhotoCommonButton? = null,
                         @SerializedName(value = "bottom_icon") val bottomIcon: String?,
                         @SerializedName(value = "bottom_message") var bottomMessage: String?,
                         @SerializedName(value = "show_top_space") val showTopSpace: Int? = 0,
                         @SerializedName(value = "top_message")  var topMessage: String?,
                         @SerializedName(value = "num") val num: Int?,
                         @SerializedName("receive_info") val receiveInfo: ShopReceiveInfo? = null,
                         @SerializedName("is_probation") private val isProbation: Int = 0,
                         @SerializedName("probation_message") val probationMessage: String?,
                         @SerializedName("button_hide") var buttonHide: Int,
                         @SerializedName("condition") val condition: Map<String, Int>?,
                         @SerializedName("is_activity_goods") private val isActivityGoods: Int = 0,
                         @SerializedName("activity_goods_text") val activityGoodsText: String?,
                         @SerializedName("activity_goods_jump_uri") val activityJumpUri: String?,
                         @SerializedName("is_get") var isGet: Int,
                         @SerializedName("tag_image") var tagImage: String?,
                         @SerializedName("tag_color") val tagColor: String?,
                         @SerializedName("background_image") var backgroundImage: String?,
                         @SerializedName("foreground_image") var foregroundImage: String?,
                         @SerializedName("show_bottom_bg") var showBottomBg: Int?,
                         @SerializedName("show_detail") val showDetail: Int?) {

    /** The award picture the card shows, once it has loaded. */
    @Transient
    var gifUrl: String? = null

    // The backing property is private, so this function is the only way to read the flag from
    // outside. It returns the value unchanged, 0 when the JSON value is absent and the default
    // applies.
    fun isPayType(): Int {
        return isPayType
    }

    // Returns the private probation flag as received, without changing it or checking its range.
    fun isProbation(): Int {
        return isProbation
    }

    // Returns the private activity-goods flag unchanged; any meaning given to its values is left
    // to the caller.
    fun isActivityGoods(): Int {
        return isActivityGoods
    }

    // Matches the source string exactly and is case-sensitive; a null source gives false.
    fun isOccupationCloth(): Boolean {
        return source == SOURCE_OCCUPATION
    }

    // The result depends only on isUsed, isBought, source, receiveInfo and the category passed in.
    // For example, with isUsed 0, category "suit", source "draw" and isBought 1, the source branch
    // wins and the result is MODEL_TYPE_CAN_GET_DRAW (2), not CAN_CHANGE.
    fun modelType(category: String?): Int {
        var result = MODEL_TYPE_CAN_BUY

        // A used item is reported as CHANGED (5) before the category or source is looked at,
        // whatever its bought state.
        if (isUsed == 1) {
            result = MODEL_TYPE_CHANGED
        } else {
            // Only the exact category "suit" looks at source. A null or any other category skips
            // it and goes straight to the isBought check.
            if (category == "suit") {
                when (source) {
                    SOURCE_DRAW -> {
                        result = MODEL_TYPE_CAN_GET_DRAW
                    }

                    SOURCE_VIP -> {
                        result = MODEL_TYPE_CAN_GET_VIP
                    }

                    // Store items report CAN_BUY (3) even when isBought is 1, because this branch
                    // never reads isBought.
                    SOURCE_STORE -> {

                        result = MODEL_TYPE_CAN_BUY
                    }

                    SOURCE_GIFT_BAG -> {
                        // When receiveInfo is null, the safe call yields null, which is not equal
                        // to 1, so a gift-bag item with no receive info gives SCAN_BUY (6).
                        result = if (receiveInfo?.canReceive == 1) MODEL_TYPE_CAN_RECEIVE else MODEL_TYPE_SCAN_BUY
                    }

                    else -> {
                        // Any other source, including a null source, falls back to the same bought
                        // check used for categories other than suit: bought 1 gives CAN_CHANGE
                        // (4), anything else gives CAN_BUY (3).
                        if (isBought == 1) {
                            result = MODEL_TYPE_CAN_CHANGE
                        } else {
                            result = MODEL_TYPE_CAN_BUY
                        }
                    }
                }
            } else {
                if (isBought == 1) {
                    result = MODEL_TYPE_CAN_CHANGE
                } else {
                    result = MODEL_TYPE_CAN_BUY
                }
            }
        }

        return result
    }

    /**
     * 该衣服是否是能穿的老VIP服
     * @return VIP_CLOTH_TYPE_NOT_VIP_CLOTH     不是能穿的老VIP服
     * VIP_CLOTH_TYPE_NO_CARD              没有课卡
     * VIP_CLOTH_TYPE_OCCUPATION_IN_ANOTHER  老会员服职业与当前不同
     * VIP_CLOTH_TYPE_OCCUPATION_IN_NONE 老会员服职业未选择
     * VIP_CLOTH_TYPE_OCCUPATION_IN_CURRENT 是老会员 + 老会员服以及是当前职业
     * VIP_CLOTH_TYPE_NO_CARD_HAVE_COURSE_HOUR 非老会员,有课时
     */
    fun vipClothType(): Int {
        // If the user page or its occupation info is null, no branch below runs and the result
        // stays NOT_VIP_CLOTH (0).
        val userInfo = GlobalUtils.instance.getUserPage()?.userOccupationInfo
        var occupationResult = VIP_CLOTH_TYPE_NOT_VIP_CLOTH
        // A null sourceId also keeps the default 0, even for an occupation item.
        sourceId?.let {
            if (isOccupationCloth() && userInfo != null) {
                // Holding a VIP voucher counts the same as oldVipOwn being 1, and either one is
                // checked before the course-hour balance.
                if (GlobalUtils.instance.hasVipVoucher() || oldVipOwn == 1) {
                    // Any positive isOccupation counts as a chosen occupation. Zero or a negative
                    // value leads to OCCUPATION_IN_NONE.
                    occupationResult = if (userInfo.isOccupation > 0) {
                        // The comparison is made as strings. A sourceId of 12 matches an
                        // occupation id of "12", while an id of "012" does not. A null
                        // occupationInfo makes the id null, which gives OCCUPATION_IN_ANOTHER.
                        if (userInfo.occupationInfo?.id == sourceId.toString()) {
                            //老会员+老会员服以及是当前职业
                            VIP_CLOTH_TYPE_OCCUPATION_IN_CURRENT

                        } else {
                            //老会员服职业与当前职业不同
                            VIP_CLOTH_TYPE_OCCUPATION_IN_ANOTHER

                        }
                    } else {
                        //老会员服职业未选择
                        VIP_CLOTH_TYPE_OCCUPATION_IN_NONE

                    }
                } else {
                    // Only a balance above zero under the "course_hour" key gives
                    // NO_CARD_HAVE_COURSE_HOUR (6). A balance of zero gives NO_CARD (1).
                    occupationResult = if(WalletManager.getInstance().getAmount("course_hour") > 0){
                        //非老会员,有课时
                        VIP_CLOTH_TYPE_NO_CARD_HAVE_COURSE_HOUR
                    }else{
                        //缺少课卡
                        VIP_CLOTH_TYPE_NO_CARD
                    }
                }
            }
        }
        // Exactly one code comes back per call, and 0 covers every case where the item is not
        // treated as occupation clothing.
        return occupationResult
    }

    // modelType returns the MODEL_TYPE values and vipClothType returns the VIP_CLOTH_TYPE values.
    // The two sets reuse some of the same numbers, so a code only has meaning next to the method
    // that produced it.
    companion object {
        const val MODEL_TYPE_CAN_GET_VIP = 1
        const val MODEL_TYPE_CAN_GET_DRAW = 2
        const val MODEL_TYPE_CAN_BUY = 3
        const val MODEL_TYPE_CAN_CHANGE = 4
        const val MODEL_TYPE_CHANGED = 5
        const val MODEL_TYPE_SCAN_BUY = 6
        const val MODEL_TYPE_CAN_RECEIVE = 7
        const val VIP_CLOTH_TYPE_NOT_VIP_CLOTH = 0
        const val VIP_CLOTH_TYPE_NO_CARD = 1
        const val VIP_CLOTH_TYPE_OCCUPATION_IN_ANOTHER = 2
        const val VIP_CLOTH_TYPE_OCCUPATION_IN_NONE = 3
        const val VIP_CLOTH_TYPE_OCCUPATION_IN_CURRENT = 4
        const val VIP_CLOTH_TYPE_HAS_RECEIVE = 5
        const val VIP_CLOTH_TYPE_NO_CARD_HAVE_COURSE_HOUR = 6

        /**
         * These strings are compared exactly against the source field in modelType and in
         * isOccupationCloth.
         */
        const val SOURCE_GIFT_BAG = "zzxy_gift_bag"
        const val SOURCE_DRAW = "draw"
        const val SOURCE_VIP = "vip"
        const val SOURCE_STORE = "store"
        const val SOURCE_OCCUPATION = "occupation"
    }
}
