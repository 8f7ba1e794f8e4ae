package com.ralrelio.zzq.model.vip

import com.google.gson.annotations.SerializedName

/**
 * The annotation string, not the property name, must match the payload key. For example, vipInfo
 * is read from "vip_info". isNew, isAuth and autoShow stay raw Ints.
 */
data class ResultModel(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("is_new")
        val isNew: Int,

        @SerializedName("is_auth")
        val isAuth: Int,

        @SerializedName("user_info")
        val userInfo: UserInfoMode,

        @SerializedName("edu_introduce_info")
        val eduIntroduceInfo: EduIntroduceInfoModel,

        @SerializedName("vip_info")
        val vipInfo: VipInfoModel,

        @SerializedName("url")
        val url: String,

        @SerializedName("text")
        val text: String,

        @SerializedName("auto_show")
        val autoShow: Int,

        @SerializedName("image")
        val image: String

)
