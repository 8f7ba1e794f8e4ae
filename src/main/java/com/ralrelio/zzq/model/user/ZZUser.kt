/*
 * Maps JSON keys to user fields through Gson's SerializedName names, and @Parcelize generates the
 * Parcelable code so a user can be passed between Android components.
 */
package com.ralrelio.zzq.model.user

import android.os.Parcelable
import com.ralrelio.common_watch.model.level.LevelInfo
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Only the first four properties default to null; Kotlin callers must pass all the others.
 */
@Parcelize
data class ZZUser(
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("uid")
    var uid: Long? = null,
    @SerializedName("watch_key")
    var watchKey: String? = null,
    @SerializedName("gender")
    val gender: Int,

    @SerializedName("is_vip")
    val isVip: Int,

    @SerializedName("avatar_border")
    val avatarBorder: String,

    @SerializedName("item_num")
    val itemNum: Int,

    @SerializedName("pk_gold_num")
    val pkGoldNum: Int,

    @SerializedName("diamond_images")
    val diamondImages: List<String>,

    @SerializedName("level_info")
    val levelInfo: LevelInfo
) : Parcelable
