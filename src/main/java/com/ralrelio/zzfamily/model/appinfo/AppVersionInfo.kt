package com.ralrelio.zzfamily.model.appinfo

import com.google.gson.annotations.SerializedName
import unnamed.HttpUtils
import unnamed.Version

/**
 * 版本信息
 *
 * @param latestVersion 最新版本号
 * @param nowVersion    当前版本号
 * @param isUpdate      是否有更新
 * @param isForce       是否强制更新                       true:强制更新  false: 可选更新
 * @param message       更新提示信息
 * @param apk           最新版本的apk下载地址
 * @param updateByMarket 是否通过应用市场更新
 * @param latestVersionIntro 最新版本介绍
 */
data class AppVersionInfo(
    @SerializedName("latestVersion")
    val latestVersion: String? = null,
    @SerializedName("nowVersion")
    val nowVersion: String? = null,
    @SerializedName("isUpdate")
    val isUpdate: Boolean = false,
    @SerializedName("isForce")
    val isForce: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("apk")
    val apk: String? = null,
    @SerializedName("updateByMarket")
    val updateByMarket: Boolean? = null,
    @SerializedName("latestVersionIntro")
    val latestVersionIntro: String? = null
) {
    fun hasNewVersion(): Boolean {
        // A missing latestVersion is compared as "1.0". This ordered comparison through Version
        // ignores isUpdate, while hasRedDot uses isUpdate plus plain string inequality.
        return Version(latestVersion ?: "1.0") > Version(HttpUtils.appVersion)
    }
}
