/*
 * Holds a response that Gson parses from JSON, mapping each snake_case key to a camelCase property
 * through @SerializedName; nested objects become their own models, with WaitingScoreEntriesModel
 * under entries and RankingEntriesModel under rank_entries.
 */
package com.ralrelio.zzfamily.model.designContest

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse

/**
 * Every property is nullable, so a key missing from the JSON leaves null and readers must check
 * for it; only havingDiyWardrobe and minDiyWardrobeCount are var, so code can change those two
 * after parsing.
 */
data class ScoreInitialDataModel(
    @SerializedName("dialog_info")
    val dialogInfo: DialogInfo?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("tooltip")
    val tooltip: String?,
    @SerializedName("confirm_text")
    val confirmText: String?,
    @SerializedName("begin_datetime")
    val beginDatetime: String?,
    @SerializedName("background")
    val background: String?,
    @SerializedName("background_pad")
    val backgroundPad: String?,
    @SerializedName("is_self_joined")
    val isSelfJoined: Boolean?,
    @SerializedName("is_self_ranked")
    val isSelfRanked: Boolean?,
    @SerializedName("having_diy_wardrobe")
    var havingDiyWardrobe: Boolean?,
    @SerializedName("min_diy_wardrobe_count")
    var minDiyWardrobeCount: Int?,
    @SerializedName("score_count_info")
    val scoreCountInfo: ScoreCountInfo?,
    @SerializedName("award_red_dot")
    val awardRedDot: Int?,
    @SerializedName("award_list")
    val awardList: List<Response_checkDate.AwardsBean>?,
    @SerializedName("entries")
    val entries: WaitingScoreEntriesModel?,
    @SerializedName("rank_entries")
    val rankEntries: RankingEntriesModel?
) : BaseResponse()
