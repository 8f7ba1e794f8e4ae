/*
 * Holds the app-wide account and UI state parsed from snake_case JSON keys, and decides whether a
 * red dot is shown. It does so by combining its own binding, phone and school fields with the
 * version info cached in FamilyAppCache.
 */
package com.ralrelio.zzfamily.model.appinfo

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.InviteFriendModel
import com.ralrelio.xiaodupi.model.shop.FamilyBgInfo
import com.ralrelio.zzfamily.model.ContributionInfo
import unnamed.FamilyAppCache
import unnamed.HttpUtils

/**
 * Mutable var fields such as userInfo and the red-dot counters can be updated after parsing
 * without copying the object.
 */
data class AppInfo(
    @SerializedName("bind_info")
    val bindWechatInfo: BindWechatInfo? = null,
    @SerializedName("phone_info")
    val bindPhoneInfo: BindPhoneInfo? = null,
    @SerializedName("school_info")
    val schoolInfo: SchoolInfo? = null,
    @SerializedName("user_info")
    var userInfo: UserInfo? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("friend_page_model")
    val friendPageModel: InviteFriendModel,
    @SerializedName("invite_friend_model")
    val inviteFriendModel: InviteFriendModel?,
    @SerializedName("family_store_red")
    var familyStoreRed: Int = 0,
    @SerializedName("friend_apply_red_num")
    var friendApplyRedNum: Int = 0,
    @SerializedName("zzxy_store_type_list")
    var zzxyStoreTypeList: List<String>?,
    @SerializedName("collection_model_map")
    var collectionModelMap: Map<String, List<String>>?,
    @SerializedName("red_map")
    var redMap: Map<String, Int>,
    @SerializedName("family_store_red_type_list")
    var familyStoreRedTypeList: List<String>,
    @SerializedName("family_bg")
    var familyBgInfo: FamilyBgInfo,
    @SerializedName("wardrobe_material_type_list")
    var wardrobeMaterialTypeList: List<String>?,
    @SerializedName("study_photo_tab_list")
    var studyPhotoTabList: List<String>?,
    @SerializedName("contribution_info")
    val contributionInfo: ContributionInfo?,
    @SerializedName("main_tab_after_login")
    val mainDefaultTab: String? = null,
) {

    // 微信未绑定、手机号或学校为空、或有未安装的新版本时显示红点
    fun hasRedDot(): Boolean {
        // A null bindWechatInfo also enters this branch, because null != 0 is true.
        if (bindWechatInfo?.isBind != 0) {
            // Elvis binds tighter than || and && binds tighter than ||, so a null phone or school
            // counts as false. For example, a blank phone returns true, while isUpdate=true with
            // latestVersion equal to HttpUtils.appVersion returns false.
            return bindPhoneInfo?.phone?.isBlank() ?: false ||
                    schoolInfo?.userSchool?.isBlank() ?: false ||
                    FamilyAppCache.INSTANCE.appVersionInfo?.isUpdate == true &&
                    FamilyAppCache.INSTANCE.appVersionInfo?.latestVersion != HttpUtils.appVersion
        }
        // This is reached only when isBind is exactly 0.
        return true
    }
}
