package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * 课程详情返回值
 */
data class CourseDetail(
    @SerializedName("background_image")
    val backgroundImage: String?,
    @SerializedName("gif_image")
    val gifImage: String?,
    @SerializedName("detail_images")
    val detailImages: List<DetailImage>?,
    @SerializedName("price_info")
    val priceInfo: PriceInfo?,
    @SerializedName("is_having_course")
    val hasGot: Int = 0,
    @SerializedName("original_price_info")
    val originalPrice: PriceInfo?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("enough_buy_text")
    val enoughBuyText: String,
    @SerializedName("not_enough_buy_text")
    val notEnoughBuyText: String,
    /**
     * 已拥有 -> 学习课程
     */
    @SerializedName("jump_uri")
    val jumpUri: String,
    /**
     * 点击立即领取
     */
    @SerializedName("get_free_jump_uri")
    val getFreeJumpUri: String,
    @SerializedName("open_free_text")
    val openFreeText: String?,
    @SerializedName("can_not_open")
    val canNotOpen: Boolean?,
    @SerializedName("toast")
    val toast: String?
) : ApiResponse()
