/*
 * Login response whose initLoginInfo pushes the user id, auth token, app info and page links into
 * shared caches and configures time limiting. It must be called after parsing for those singletons
 * to reflect this login. Null app info and links are skipped, so this call leaves those cache
 * entries untouched.
 */
package com.ralrelio.zzfamily.model

import com.ralrelio.zzfamily.model.appinfo.AppInfo
import unnamed.ApiResponse
import unnamed.AuthManager
import unnamed.FamilyAppCache
import com.google.gson.annotations.SerializedName
import unnamed.AppState
import unnamed.TimeLimitManager

data class LoginModel(
    @SerializedName("uid")
    val uid: Long,
    //是否是老用户 老用户不开启时间限制
    @SerializedName("is_old_user")
    val isOldUser: Boolean,
    //分享链接
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("school_info_url")
    val schoolInfoUrl: String? = null,

    @SerializedName("init_info")
    val appInfo: AppInfo? = null,
    @SerializedName("bind_text")
    val bindText: String? = null,

    //是否为陪看模式
    @SerializedName("is_watch_visitor")
    val isWatchVisitor: Boolean,

    @SerializedName("auth_token")
    val authToken: String? = null,
    //是否设置过昵称
    @SerializedName("has_nickname")
    val hasNickname: Boolean = true,

    //当前用户是否登陆过
    @SerializedName("is_login")
    val isLogin: Boolean = false,
    //错误信息
    @SerializedName("error_message")
    val errMessage: String? = null,

    @SerializedName("check_phone_bind")
    val checkPhoneBind: Boolean = false,

    @SerializedName("limit_time_info")
    val limitInfo: TimeLimitInfo?

) : ApiResponse() {
    fun initLoginInfo() {
        FamilyAppCache.INSTANCE.setUserId(uid)
        AuthManager.setAuthToken(authToken)
        appInfo?.let {
            //保存应用信息
            FamilyAppCache.INSTANCE.setAppInfo(it)
        }

        //更新用户页面链接
        schoolInfoUrl?.let {
            FamilyAppCache.INSTANCE.setUserPageH5Url(it)
        }
        //更新分享链接
        shareUrl?.let {
            FamilyAppCache.INSTANCE.setShareH5Url(it)
        }
        // Enabled only when limitInfo exists, its interval passes the check, and the user is not
        // old. For example, null limitInfo or isOldUser true gives false.
        val enableTimeLimit =
            limitInfo?.let { TimeLimitManager.checkTimeLimitInterval(it.timeLimitInterval) && !isOldUser }
                ?: false
        TimeLimitManager.setTimeLimitEnabled(enableTimeLimit)
        // limitInfo is still stored and published when limiting is disabled, even when it is null.
        TimeLimitManager.setTimeLimitInfo(limitInfo)
        AppState.timeLimitInfo.value = limitInfo
    }
}
