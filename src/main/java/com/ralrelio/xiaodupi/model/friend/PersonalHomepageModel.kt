/*
 * Holds the parsed body of a personal homepage response. Gson binds each constructor property to
 * the JSON key named in its @SerializedName. The class extends ApiResponse, so it carries whatever
 * that base type declares alongside these fields. The properties declared var (noEggMessage,
 * eggInfo, noEggImage, isOpenDetail, visitRed, isApply, pageDataInfo) can be reassigned after
 * parsing, while the rest stay fixed.
 */
package com.ralrelio.xiaodupi.model.friend

import com.ralrelio.xiaodupi.model.httpResponseModel.PhotoTabInfo
import com.ralrelio.xiaodupi.model.shop.FamilyBgInfo
import com.ralrelio.xiaodupi.model.user.ZZUser
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Several flags arrive as Int (isFriend, isRegisterZzxy, visitRed, isApply, canAddFriend) while
 * others are Boolean, so callers compare the Int ones against numbers rather than testing them as
 * true or false.
 */
data class PersonalHomepageModel(
    @SerializedName("background")
    val background: String,
    @SerializedName("person_image")
    val personImage: String,
    @SerializedName("is_friend")
    val isFriend: Int,
    @SerializedName("is_star")
    val isStar: Boolean,
    @SerializedName("is_register_zzxy")
    val isRegisterZzxy: Int,
    @SerializedName("show_official_header")
    val showOfficialHeader: Boolean? = false,
    @SerializedName("user_info")
    val userInfo: ZZUser? = null,
    @SerializedName("visit_num")
    val visitNum: Int,
    @SerializedName("wardrobe_info")
    val wardrobeInfo: WardrobeInfo?,
    @SerializedName("no_egg_message")
    var noEggMessage: String?,
    @SerializedName("egg_info")
    var eggInfo: EggInfo?,
    @SerializedName("no_egg_image")
    var noEggImage: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("red_point")
    val redPoint: Int?,
    @SerializedName("is_open_detail")
    var isOpenDetail: Boolean,
    @SerializedName("remain_receive_post_card")
    val remainReceivePostcard: Int?,
    @SerializedName("jump_info")
    val jumpInfo: JumpInfo?,
    @SerializedName("visit_background")
    val visitBackground: String?,
    @SerializedName("visit_red")
    var visitRed: Int,
    @SerializedName("friend_circle_bg")
    val friendCircleBg: List<String>,
    @SerializedName("is_apply")
    var isApply: Int,
    @SerializedName("can_add_friend")
    val canAddFriend: Int,
    @SerializedName("family_bg")
    val familyBgInfo: FamilyBgInfo,
    @SerializedName("page_data_info")
    var pageDataInfo: PageDataInfo?,
    @SerializedName("photo_other_tab_info")
    val photoTabInfo: List<PhotoTabInfo>?,
    @SerializedName("default_other_tab")
    val defaultTab: String?
) : ApiResponse()
