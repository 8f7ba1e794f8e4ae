/*
 * Carries the user's home-page data as read from JSON keys and pushes it into an existing
 * Response_userPage, which other screens read. Gson fills the fields from the names in
 * @SerializedName. transferData then copies them across, fills in defaults for missing values,
 * reads currency amounts by string key, and builds a new occupation object. The call also updates
 * the shared AppStateHolder VIP state, so calling it changes app-wide state as well as the page
 * object.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.UnlockInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.ChangeGenderInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.httpResponseModel.UserRankInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean
import com.ralrelio.xiaodupi.model.level.LevelAuth
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo
import com.ralrelio.xiaodupi.model.user.ZZUser
import com.ralrelio.zzfamily.utils.floatGiftBag.FloatGiftBagModel
import unnamed.AppStateHolder
import unnamed.BaseResponse

data class FamilyIndexModel(
    @SerializedName("user_info")
    val userInfo: ZZUser?,
    @SerializedName("is_check")
    val isCheck: Int?,
    @SerializedName("currency_info")
    val currencyInfo: Map<String, CurrencyInfo>?,
    @SerializedName("welfare_can_receive_num")
    val welfareCanReceiveNum: Int?,
    @SerializedName("can_receive_gift_box")
    val canReceiveGiftBox: Boolean?,
    @SerializedName("pop_info")
    val popInfo: UserRankInfo?,
    @SerializedName("auto_jump_uris")
    val autoJumpUris: MutableList<String>?,
    @SerializedName("show_data_info")
    val showDataInfo: Response_userPage.ShowDataInfo,
    @SerializedName("control_info")
    val controlInfo: ControlInfo?,
    @SerializedName("level_auth")
    val levelAuth: MutableList<LevelAuth>?,
    @SerializedName("function_unlock_map")
    val functionUnlock: Map<String, UnlockInfo>?,
    @SerializedName("upload_ware_info")
    val uploadWareInfo: Response_userPage.UploadWareInfo?,
    @SerializedName("forbidden_talk_info")
    val forbiddenTalkInfo: Response_userPage.ForbiddenInfo?,
    @SerializedName("forbidden_talk_message")
    val forbiddenTalkMessage: String?,
    @SerializedName("forbidden_check_photo_info")
    val forbiddenCheckPhotoInfo: Response_userPage.ForbiddenInfo?,
    @SerializedName("forbidden_check_photo_message")
    val forbiddenCheckPhotoMessage: String?,
    @SerializedName("change_gender_info")
    val changeGenderInfo: ChangeGenderInfo?,
    @SerializedName("friend_circle_bg")
    val friendCircleBg: MutableList<String>?,
    @SerializedName("vip_info")
    val vipInfo: Response_userPage.VipInfoBean?,
    @SerializedName("occupation_info")
    val occupationInfo: OccupationInfo?,
    @SerializedName("wardrobe")
    var wardrobe: MutableList<WardrobeInfoBean>?,
    @SerializedName("image_pop")
    val imagePop: ImagePop?,
    @SerializedName("first_pop")
    val firstPop: String?,
    @SerializedName("float_gift_bag_list")
    val floatGiftBag: List<FloatGiftBagModel>?,
    @SerializedName("interests")
    val interests: List<InterestModel>?,
    @SerializedName("guide_info")
    val guideInfo: GuideInfo?,
    @SerializedName("show_birthday_dialog")
    val showBirthday: Boolean = false,
    @SerializedName("image_pop_before_select_gender")
    val guideImagePop: PopInfo?,
    @SerializedName("finish_daily_memory_card")
    val finishDailyMemory: Int = 0,
) : BaseResponse() {

    // Writes into the object it is given and returns nothing. Fields copied without a fallback,
    // such as welfareCanReceiveNum or autoJumpUris, overwrite earlier values on userPageData with
    // null when this response lacks them.
    fun transferData(userPageData: Response_userPage) {
        // A missing is_check becomes 0, never null. The same applies to gender, the three currency
        // values and the numeric control fields further down.
        userPageData.isCheck = this.isCheck ?: 0
        userPageData.welfareCanReceiveNum = this.welfareCanReceiveNum
        userPageData.canReceiveGiftBox = this.canReceiveGiftBox
        userPageData.userRankInfo = this.popInfo
        userPageData.autoJumpUris = this.autoJumpUris
        userPageData.showDataInfo = this.showDataInfo
        // levelInfo and gender are read from userInfo rather than from their own keys, so both
        // fall back when user_info is absent: levelInfo to null and gender to 0.
        userPageData.levelInfo = this.userInfo?.getLevelInfo()
        userPageData.levelAuth = this.levelAuth
        userPageData.uploadWareInfo = this.uploadWareInfo
        userPageData.forbiddenTalkInfo = this.forbiddenTalkInfo
        userPageData.forbiddenTalkMessage = this.forbiddenTalkMessage
        userPageData.forbiddenCheckPhotoInfo = this.forbiddenCheckPhotoInfo
        userPageData.forbiddenCheckPhotoMessage = this.forbiddenCheckPhotoMessage
        userPageData.friendCircleBg = this.friendCircleBg
        userPageData.vipInfo = this.vipInfo
        // This happens on every call, even when vipInfo is null, so the global holder follows the
        // latest response.
        AppStateHolder.instance.updateVipInfo(this.vipInfo)
        userPageData.changeGenderInfo = this.changeGenderInfo
        userPageData.gender = this.userInfo?.getGender() ?: 0
        userPageData.wardrobe = this.wardrobe

        // currencyInfo is looked up by the fixed keys "gold", "course_hour" and "voucher". A
        // missing map or key gives 0. toInt truncates toward zero, so a num of 12.7 stores 12
        // gold.
        userPageData.gold = this.currencyInfo?.get("gold")?.let {
            it.num.toInt()
        } ?: 0
        // Course hours keep the fractional value, with 0f as the fallback; gold and voucher are
        // cut to whole numbers.
        userPageData.userCourseHour = this.currencyInfo?.get("course_hour")?.let {
            it.num
        } ?: 0f

        userPageData.vipOccupationVoucher = this.currencyInfo?.get("voucher")?.let {
            it.num.toInt()
        } ?: 0

        //控制信息
        userPageData.clickCommentJumpUri = this.controlInfo?.clickCommentJumpUri
        // Each control field falls back on its own when control_info or that field is missing.
        // closeComment, the refresh interval and both duration limits fall back to 0, while
        // clickCommentJumpUri and closeSearchFriend stay nullable.
        userPageData.closeComment = this.controlInfo?.closeComment ?: 0
        userPageData.closeSearchFriend = this.controlInfo?.closeSearchFriend
        userPageData.homepageRefreshInterval = this.controlInfo?.homepageRefreshInterval ?: 0
        userPageData.publicationMaxDuration = this.controlInfo?.publicationMaxDuration ?: 0
        userPageData.publicationMinDuration = this.controlInfo?.publicationMinDuration ?: 0

        // A fresh bean is assigned each time, so occupation data is replaced rather than merged
        // with any earlier userOccupationInfo.
        val occupation = Response_userPage.UserOccupationInfoBean()
        userPageData.userOccupationInfo = occupation
        // The Boolean flags become 1 or 0, and both null and false map to 0.
        occupation.isOccupation = if (this.occupationInfo?.isDoing == true) {
            1
        } else {
            0
        }
        occupation.todayFinish = if (this.occupationInfo?.isFinishToday == true) {
            1
        } else {
            0
        }
        // The inner bean always exists after this call. Its userOccupationId is null when
        // occupation_info or doingOccupationId is missing.
        occupation.occupationInfo = OccupationInfoBean()
        occupation.occupationInfo?.userOccupationId = this.occupationInfo?.doingOccupationId
    }
}
