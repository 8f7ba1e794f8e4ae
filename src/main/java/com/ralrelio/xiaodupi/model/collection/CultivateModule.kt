package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo
import unnamed.ApiResponse
import unnamed.ee0

/**
 * The four nullable fields defaultUserInfo, nicknameMaxLen, forbidChangeNameInfo and itemTypeList
 * have no default, so every constructor call must pass them, even if only as null. showSim holds
 * the force_sim value and is 0 when absent. canFinish starts as false, so null appears only when
 * set explicitly. The var fields can be replaced after construction, which changes equals and
 * hashCode.
 */
data class CultivateModule(
        @ee0("user_occupation_info")
        val userOccupationInfo: Response_userPage.UserOccupationInfoBean? = null,
        @ee0("speed_up_stone_info")
        val speedupStoneInfo: SpeedUpStoneInfo? = null,
        @ee0("draw_info")
        val luckyDrawInfo: DrawModuleModel? = null,
        @ee0("store_info")
        val individuationInfo: List<ShopDetailDataInfo>? = null,
        @ee0("item_list")
        val shopItemList: List<ShopSubModuleModel>? = null,
        @ee0("account_info")
        val accountInfo: Response_league.ResultBean? = null,
        @ee0("force_sim")
        val showSim: Int = 0,
        @ee0("bottom_code_info")
        val bottomCodeInfo: BottomCodeInfo? = null,
        @ee0("daily_memory_info")
        var dailyMemoryCardInfo: DailyMemoryCardInfo? = null,
        @ee0("course_info")
        var memoryCardPackInfo: WatchCourseInfo? = null,
        @ee0("course_list")
        var memoryCardPackList: List<WatchCourseList>? = null,
        @ee0("can_finish")
        var canFinish: Boolean? = false,

        @ee0("default_user_info")
        val defaultUserInfo: DefaultUserInfo?,

        @ee0("nickname_max_len")
        val nicknameMaxLen: Int?,
        @ee0("forbid_change_name_info")
        val forbidChangeNameInfo: ForbidChangeNameInfo?,
        @ee0("item_type_list")
        val itemTypeList: ArrayList<String>?,

        @ee0("click_time")
        val clickTime: String? = null,
        @ee0("images")
        val images: List<String>? = null,
        @ee0("button")
        val button: PhotoCommonButton? = null
) : ApiResponse()
