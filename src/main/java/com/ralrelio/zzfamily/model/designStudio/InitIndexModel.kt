package com.ralrelio.zzfamily.model.designStudio

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Init Index Model
 * 初始化首页Model类
 */
data class InitIndexModel(

    /**
     * material_clew_proportion
     * 材料指引的比例
     */
    @SerializedName("material_clew_proportion")
    val materialClew: Int,

    /**
     * user currency info
     * 用户货币信息
     */
    @SerializedName("user_currency_info")
    val userCurrencyInfo: UserCurrencyInfo?,

    /**
     * make button info
     * 去制作按钮信息
     */
    @SerializedName("make_button_info")
    val makeButtonInfo: MakeButtonInfo,

    /**
     * wardrobe type list
     * 服饰分类列表
     */
    @SerializedName("wardrobe_type_list")
    val wardrobeTypeList: List<WardrobeType>,

    /**
     * background image
     * 背景图片
     */
    @SerializedName("background_image")
    val backgroundImage: String?,

    /**
     * animation background bottom
     * 动画底部背景
     */
    @SerializedName("animation_background_bottom")
    val animationBackgroundBottom: String?,
    /**
     * animation background top
     * 动画顶部背景
     */
    @SerializedName("animation_background_top")
    val animationBackgroundTop: String?,
    /**
     * animation_click
     * 点击动画
     */
    @SerializedName("animation_click")
    val animationClick: String?,
    /**
     * introduce display
     * 是否显示介绍
     */
    @SerializedName("introduce_display")
    val introduceDisplay: Boolean?,

    /**
     * time_limit_hint
     * 限时提示文案
     */
    @SerializedName("time_limit_hint")
    val timeLimitHint: String?
) : ApiResponse()
