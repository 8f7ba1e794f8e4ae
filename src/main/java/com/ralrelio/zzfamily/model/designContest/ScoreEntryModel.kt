/*
 * Gson-mapped data for one scored contest entry: detail, user and contest ids, image and post card
 * strings, total score and count, wardrobe items, gender and an animation archive URL. Missing
 * JSON keys leave null.
 */
package com.ralrelio.zzfamily.model.designContest

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe

data class ScoreEntryModel(
    @SerializedName("contest_detail_id")
    val contestDetailId: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("contest_id")
    val contestId: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("total_score")
    val totalScore: Long?,
    @SerializedName("total_num")
    val totalNum: Long?,
    @SerializedName("post_card")
    val postCard: String?,
    @SerializedName("wardrobes")
    val wardrobes: List<Wardrobe>?,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("animation_zip_url")
    val animationZipUrl: String?
)
