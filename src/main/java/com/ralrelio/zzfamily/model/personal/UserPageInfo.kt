/*
 * Holds the data for a user's personal page as a Gson-mapped data class, binding each property to
 * a snake_case JSON key through @SerializedName. One parsed instance carries nested models for the
 * profile, castle, wardrobe, postcards, photos, likes, currencies and rankings. It also carries
 * flags and texts that decide which page parts and buttons appear. It extends BaseResponse, so it
 * can be used wherever a BaseResponse is expected.
 */
package com.ralrelio.zzfamily.model.personal

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.common_watch.model.UnlockInfo
import com.ralrelio.xiaodupi.model.castle.CastleModel
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.photo.PhotoListModel
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.ralrelio.zzfamily.model.castle.CastleInitialData
import com.ralrelio.zzfamily.model.castle.CastleTabModel
import com.ralrelio.zzfamily.model.designStudio.UserCurrencyInfo
import com.ralrelio.zzfamily.view.fallingGiftView.GiftModel
import unnamed.BaseResponse
import unnamed.CommonRankListModel

/**
 * Most properties are nullable and must be checked before use; tabList, friendCircleBg and
 * castleInitData are declared non-null. isRegisterZzxy, closeRewardList, isApply and canAddFriend
 * are Ints used as flags, with 1 meaning yes and 0 meaning no. Defaults such as isApply = 0,
 * canAddFriend = 1 and showReport = true apply when Kotlin code calls the constructor without
 * those arguments. userInfo, castleInfo, wardrobe and isApply are var, so they can be changed on
 * an existing instance without parsing a new one, for example isApply going from 0 to 1.
 */
data class UserPageInfo(
    @SerializedName("received_gift_list")
    val receivedGiftList: List<GiftModel>?,  //掉落的礼物列表
    /**
     * 个人信息
     */
    @SerializedName("user_info") var userInfo: ZZUser?,
    /**
     * 城堡星标地址
     */
    @SerializedName("castle_star_uri") val castleStarUri: String?,
    /**
     * 是否注册小伙伴空间（0-未注册、1-已注册）
     */
    @SerializedName("is_register_zzxy") val isRegisterZzxy: Int, //是否注册小伙伴空间（0-未注册、1-已注册）
    /**
     * 货币信息
     */
    @SerializedName("user_currency_info") val userCurrencyInfo: UserCurrencyInfo?,
    /**
     * 点赞人数
     */
    @SerializedName("star_info") val starInfo: StarInfo? = null,
    /**
     * 个人动态
     */
    @SerializedName("personal_data_list") val personalDataList: List<PersonalDataModel>?,
    /**
     * 点赞列表
     */
    @SerializedName("reward_user_list") val rewardUserList: List<ZZUser>?,
    /**
     * 是否关闭点赞列表
     */
    @SerializedName("close_reward_user_list") val closeRewardList: Int = 0,
    /**
     * 个人相册信息
     */
    @SerializedName("personal_photo_info") val personalPhotoInfo: PersonalPhotoInfo?,
    /**
     * 堡垒信息
     */
    @SerializedName("castle_info") var castleInfo: CastleModel?,
    /**
     * 标签栏
     */
    @SerializedName("tab_list") val tabList: List<CastleTabModel>,
    /**
     * 默认标签栏
     */
    @SerializedName("default_tab") val defaultTab: String?,
    /**
     * 装扮信息
     */
    @SerializedName("wardrobe") var wardrobe: List<WardrobeInfoBean>?,
    /**
     * 明信片
     */
    @SerializedName("background") val background: PostcardInfo?,
    /**
     * 朋友圈背景列表
     */
    @SerializedName("friend_circle_bg") val friendCircleBg: List<String>,
    /**
     * 是否已经申请添加好友(1-是 0-否)
     */
    @SerializedName("is_apply") var isApply: Int = 0,
    /**
     * 是否可以申请好友(1-可以 0-不可以)
     */
    @SerializedName("can_add_friend") val canAddFriend: Int = 1,
    /**
     * 剩余明信片接收数量
     */
    @SerializedName("remain_receive_post_card") val remainReceivePostcard: Int?,
    /**
     * 剩余明信片发送数量
     */
    @SerializedName("remain_send_post_card") val remainSendPostcard: Int?,
    /**
     * 已获得明信片数量
     */
    @SerializedName("post_card_num") val postcardNum: Int?,
    /**
     * 截屏背景(上)
     */
    @SerializedName("screenshot_top_image") val screenshotTopImage: String?,
    /**
     * 截屏背景(下)
     */
    @SerializedName("screenshot_bottom_image") val screenshotBottomImage: String?,
    @SerializedName("castle_init_data") val castleInitData: CastleInitialData,
    @SerializedName("photo_list") val firstPage: PhotoListModel?,
    @SerializedName("show_report") val showReport: Boolean? = true,
    @SerializedName("action_buttons") val actionButtons: List<CommonButtonModel>?, //自定义功能按钮
    @SerializedName("star_title") val starTitle: String?,
    @SerializedName("user_currency_list") val userCurrencyList: List<CurrencyListModel>?,
    @SerializedName("castle_unlock_info") val castleUnlockInfo: UnlockInfo?,
    //自定义点赞区域 标题、箭头、跳转链接
    @SerializedName("reward_user_title") val rewardUserTitle: String?,
    @SerializedName("reward_user_arrow") val rewardUserArrow: String?,
    @SerializedName("reward_user_jump_uri") val rewardUserArrowJumpUri: String?,
    @SerializedName("patron_info") val patronInfo: CommonRankListModel?,
    @SerializedName("common_rank_list") val rankList: List<CommonRankListModel>?,
    @SerializedName("show_add_friend") val showAddFriend: Boolean?
) : BaseResponse()
