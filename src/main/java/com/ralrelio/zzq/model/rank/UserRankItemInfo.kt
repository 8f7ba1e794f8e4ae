/*
 * Holds one user's row in a ranking list, read from JSON by Gson through the snake_case keys in
 * each annotation.
 */
package com.ralrelio.zzq.model.rank

import com.ralrelio.common_watch.model.level.LevelInfo
import com.google.gson.annotations.SerializedName

/**
 * Extending RankItemBaseModel lets user rows share one list with other rank item types; rankText
 * is the only nullable field.
 */
data class UserRankItemInfo(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("is_friend")
    val isFriend: Int,
    @SerializedName("is_self")
    val isSelf: Int,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("is_vip")
    val isVip: Int,
    @SerializedName("avatar_border")
    val avatarBorder: String,
    @SerializedName("rank_text")
    val rankText: String?,
    @SerializedName("diamond_images")
    val diamondImages: List<String>,
    @SerializedName("level_info")
    val levelInfo: LevelInfo
) : RankItemBaseModel()
