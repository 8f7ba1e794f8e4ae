/*
 * Describes one response payload that Gson fills from JSON. Each property is bound to its
 * snake_case key by @SerializedName, and the object extends ApiResponse. It gathers occupation,
 * speed-up stone, draw, shop, account, memory-card, course, nickname and photo-button data into
 * nullable fields, so callers must null-check each part before using it.
 */
package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Four parameters have no default, so Kotlin generates no no-arg constructor. Gson then creates
 * the instance without running the constructor, so a key missing from the JSON leaves its field
 * null, 0 or false rather than the declared default. The var fields can still be reassigned after
 * parsing.
 */
data class CultivateModule(
        @SerializedName("user_occupation_info")
        val userOccupationInfo: Response_userPage.UserOccupationInfoBean? = null,
        @SerializedName("speed_up_stone_info")
        val speedupStoneInfo: SpeedUpStoneInfo? = null,
        @SerializedName("draw_info")
        val luckyDrawInfo: DrawModuleModel? = null,
        @SerializedName("store_info")
        val individuationInfo: List<ShopDetailDataInfo>? = null,
        @SerializedName("item_list")
        val shopItemList: List<ShopSubModuleModel>? = null,
        @SerializedName("account_info")
        val accountInfo: Response_league.ResultBean? = null,
        @SerializedName("force_sim")
        val showSim: Int = 0,
        @SerializedName("bottom_code_info")
        val bottomCodeInfo: BottomCodeInfo? = null,
        @SerializedName("daily_memory_info")
        var dailyMemoryCardInfo: DailyMemoryCardInfo? = null,
        @SerializedName("course_info")
        var memoryCardPackInfo: WatchCourseInfo? = null,
        @SerializedName("course_list")
        var memoryCardPackList: List<WatchCourseList>? = null,
        @SerializedName("can_finish")
        var canFinish: Boolean? = false,

        @SerializedName("default_user_info")
        val defaultUserInfo: DefaultUserInfo?,

        @SerializedName("nickname_max_len")
        val nicknameMaxLen: Int?,
        @SerializedName("forbid_change_name_info")
        val forbidChangeNameInfo: ForbidChangeNameInfo?,
        @SerializedName("item_type_list")
        val itemTypeList: ArrayList<String>?,

        @SerializedName("click_time")
        val clickTime: String? = null,
        @SerializedName("images")
        val images: List<String>? = null,
        @SerializedName("button")
        val button: PhotoCommonButton? = null
) : ApiResponse()
