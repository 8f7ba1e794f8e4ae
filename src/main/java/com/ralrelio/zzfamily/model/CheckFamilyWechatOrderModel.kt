/*
 * Gson-mapped result of a family order check, adding a success flag, shop type, gift bag id,
 * awards, shop id and course hours to the BaseResponse fields.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate

/**
 * Only giftBagId and courseHour are declared nullable, and courseHour reads the user_course_hour
 * key.
 */
data class CheckFamilyWechatOrderModel(
    @SerializedName("is_success") var isSuccess: Boolean,
    @SerializedName("shop_type") var shopType: String,
    @SerializedName("gift_bag_id") var giftBagId: String?,
    @SerializedName("awards") val awards: List<Response_checkDate.AwardsBean>,
    @SerializedName("shop_id") val shopId: String,
    @SerializedName("user_course_hour") val courseHour: Float?,
) : BaseResponse()
