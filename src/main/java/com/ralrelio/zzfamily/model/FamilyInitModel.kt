/*
 * Holds the startup configuration the server returns as one JSON object. Each property is tied to
 * its snake_case key through Gson's SerializedName, and the class extends BaseResponse. The fields
 * cover several groups of settings: the default tab and app, splash, version and patch data, and
 * official accounts. They also hold text and timing limits, skin and wording overrides, pay and
 * time-limit data, and a set of integer switches named for features to close. Nested types such as
 * AppInfo, PatchModel and CommonButton carry their own sections.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName
import com.ralrelio.dp_statistic.model.UploadUserLog
import com.ralrelio.zzfamily.model.appinfo.AppInfo
import com.ralrelio.zzfamily.model.appinfo.AppVersionInfo
import com.ralrelio.zzfamily.model.chat.OfficialUser
import unnamed.BaseResponse

/**
 * The close_ switches are Int while open_forbidden_path is a Boolean, so each must be read with
 * its own type. Properties declared var (patch, zzCodeUrl, the three limits and textChange) can be
 * reassigned after parsing, and the rest cannot. splashInfo and most switches have no default, so
 * Kotlin generates no no-argument constructor. When Gson builds the object by reflection, the
 * constructor is then skipped and defaults such as study or 15 are not applied. A key missing from
 * the JSON leaves its field null, zero or false, even in a non-null type.
 */
data class FamilyInitModel(
    @SerializedName("main_tab_default") val mainTabDefault: String = "study",
    @SerializedName("default_app") val defaultApp: String = "zzxy",
    //退出页面弹框时间
    @SerializedName("logout_pop_expire") val logoutPopExpire: Int = 15,

    @SerializedName("upload_user_log") val uploadUserLog: UploadUserLog? = null,
    //ANR log上传
    @SerializedName("upload_anr_log") val uploadAnrLog: String? = null,

    @SerializedName("is_check_day") val isCheckDay: Int = 0,
    //开屏页
    @SerializedName("splash_info") val splashInfo: GetFamilySplashModel,
    //应用信息
    @SerializedName("init_info") val appInfo: AppInfo? = null,
    //官方账号列表
    @SerializedName("official_users") val officialUsers: List<OfficialUser>? = null,
    //版本检测
    @SerializedName("app_version_info") val appVersionInfo: AppVersionInfo? = null,
    //时间戳
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("bind_pop_info") val bindPopInfo: BindPopInfo? = null,
    @SerializedName("visitor_day_time") val visitorDayTime: Long? = null,
    //紧急修复
    @SerializedName("patch") var patch: PatchModel? = null,
    //二维码地址
    @SerializedName("zz_code_url") var zzCodeUrl: String? = null,
    //照片添加文字限制
    @SerializedName("photo_text_limit") var photoTextLimit: Int = 0,
    //登录页错误倒计时时间
    @SerializedName("login_error_delay_time") var loginErrorDelayTime: Int = 0,
    //评论文字限制
    @SerializedName("comment_text_limit") var commentTextLimit: Int = 0,
    @SerializedName("open_forbidden_path") val openForbiddenPath: Boolean,
    @SerializedName("forbidden_change_image") val forbiddenChangeImage: ForbiddenChangeImage,
    @SerializedName("close_my_schoolmate") val closeMySchoolmate: Int,
    @SerializedName("close_search_user") val closeSearchUser: Int,
    @SerializedName("close_third_share") val closeThirdShare: Int,
    @SerializedName("close_family_store") val closeFamilyStore: Int,
    @SerializedName("close_share_button") val closeShareButton: Int,
    @SerializedName("close_design_studio") val closeDesignStudio: Int,
    @SerializedName("close_design_contest") val closeDesignContest: Int,
    @SerializedName("close_welfare_center") val closeWelfareCenter: Int,
    @SerializedName("close_diy") val closeDiy: Int,
    @SerializedName("close_family_store_showcase") val closeFamilyStoreShowcase: Int,
    @SerializedName("close_add_friend") val closeAddFriend: Int,
    @SerializedName("close_memory_card_entrance") val closeMemCard: Int,
    @SerializedName("top_buttons_text") val topButtonsText: Map<String, String>?,
    @SerializedName("common_button") val commonButton: CommonButton?,
    @SerializedName("homepage_button_info") val homepageButtonInfo: List<CommonButton>?,
    @SerializedName("study_center_disabled_button") val disabledButtonList: List<String>?,
    @SerializedName("show_button_num") val showButtonNum: Int,
    @SerializedName("patch_crash_day_num") val patchCrashDayNum: Int?,
    @SerializedName("skin_change") val skinChange: SkinChange?,//皮肤配置
    @SerializedName("text_change") var textChange: List<TextChange>?,//文案修改
    @SerializedName("force_sim") val forceSim: Int?,
    @SerializedName("common_link") val commonLink: CommonLink?,
    @SerializedName("image_pop") val imagePop: ImagePop?, //弹图
    @SerializedName("pay_type") val payType: String?, //付费模式
    @SerializedName("health_mode_info") val healthModeInfo: HealthModeInfo?,
    @SerializedName("limit_time_info") val limitInfo: TimeLimitInfo?, //时间限制
    @SerializedName("pay_type_info") val payTypeInfo: PayTypeInfo? = null,

) : BaseResponse()
