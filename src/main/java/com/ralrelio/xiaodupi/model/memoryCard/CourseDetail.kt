package com.ralrelio.xiaodupi.model.memoryCard

import unnamed.ApiResponse
import unnamed.ee0

/**
 * 课程详情返回值
 */
data class CourseDetail(
    @ee0("background_image")
    val backgroundImage: String?,
    @ee0("gif_image")
    val gifImage: String?,
    @ee0("detail_images")
    val detailImages: List<DetailImage>?,
    @ee0("price_info")
    val priceInfo: PriceInfo?,
    @ee0("is_having_course")
    val hasGot: Int = 0,
    @ee0("original_price_info")
    val originalPrice: PriceInfo?,
    @ee0("button_text")
    val buttonText: String?,
    @ee0("enough_buy_text")
    val enoughBuyText: String,
    @ee0("not_enough_buy_text")
    val notEnoughBuyText: String,
    /**
     * 已拥有 -> 学习课程
     */
    @ee0("jump_uri")
    val jumpUri: String,
    /**
     * 点击立即领取
     */
    @ee0("get_free_jump_uri")
    val getFreeJumpUri: String,
    @ee0("open_free_text")
    val openFreeText: String?,
    @ee0("can_not_open")
    val canNotOpen: Boolean?,
    @ee0("toast")
    val toast: String?
) : ApiResponse()
