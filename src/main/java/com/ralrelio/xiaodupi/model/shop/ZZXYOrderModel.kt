/*
 * Holds an order response that Gson parses from an API reply, extending ApiResponse with buyer,
 * castle, VIP, title, gift bag and pop-up data. isSamePurchase checks whether a caller's sub type
 * and gift bag id describe the same purchase as this order.
 */
package com.ralrelio.xiaodupi.model.shop

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.castle.CastleModel
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse

data class ZZXYOrderModel(
        @SerializedName("sub_type")val subType: String?,
        @SerializedName("user_info")val userInfo: ZZUser?,
        @SerializedName("castle_info")val castleInfo: CastleModel?,
        @SerializedName("vip_info")val vipInfo: Response_userPage.VipInfoBean?,
        @SerializedName("occupation_voucher_num")val occupationVoucherNum: Int?,
        @SerializedName("title_info")val titleInfo: ShopTitleInfo?,
        @SerializedName("url")val qrUrl: String?,
        @SerializedName("images")val images: List<String>?,
        @SerializedName("gift_bag_id") val giftBagId: String?,
        @SerializedName("float_gift_bag_id") val floatGiftBagId: String?,
        @SerializedName("user_course_hour_num") val courseHour: Float?,
        @SerializedName("residue_contribution_num") val residueContributionNum: Int?,
        @SerializedName("pop_info") val popInfo: PopInfo?
) : ApiResponse() {
    // Gift bag orders with an id match by gift bag id; all others match by sub type.
    fun isSamePurchase(otherSubType: String?, otherGiftBagId: String?): Boolean {
        // Kotlin's == is null-safe, so two null sub types count as equal here.
        val isSameSubType = subType == otherSubType
        // TextUtils.isEmpty treats null and "" alike, so a gift bag order with a blank id falls
        // back to the sub type comparison.
        return if (subType == "zzxy_gift_bag" && !TextUtils.isEmpty(giftBagId)) {
            // For example, if this order is "zzxy_gift_bag" with id "A", an id of "A" matches
            // whatever sub type the caller passes. The same sub type with id "B" does not match.
            giftBagId == otherGiftBagId
        } else isSameSubType
    }
}
