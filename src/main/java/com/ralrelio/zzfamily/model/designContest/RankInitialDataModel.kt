/*
 * Gson response model for a ranking page's initial data, extending ApiResponse. It holds
 * identifiers, display texts, award image URLs, a zone list and the ranking entries, and every
 * field is nullable.
 */
package com.ralrelio.zzfamily.model.designContest

import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Most fields are val, but havingDiyWardrobe, minDiyWardrobeCount and isSelfJoined are var, so
 * they can be changed after parsing; begin_datetime stays an unparsed String.
 */
data class RankInitialDataModel(
    @SerializedName("previous_id")
    val previousId:String?,
    @SerializedName("award_introduce_image_list")
    val awardImages:List<String>?,
    @SerializedName("id")
    val id:String?,
    @SerializedName("type")
    val type:String?,
    @SerializedName("having_diy_wardrobe")
    var havingDiyWardrobe:Boolean?,
    @SerializedName("min_diy_wardrobe_count")
    var minDiyWardrobeCount:Int?,
    @SerializedName("subhead")
    val subhead:String?,
    @SerializedName("title")
    val title:String?,
    @SerializedName("subtitle")
    val subtitle:String?,
    @SerializedName("tooltip")
    val tooltip:String?,
    @SerializedName("begin_datetime")
    val beginDatetime:String?,
    @SerializedName("background")
    val background:String?,
    @SerializedName("is_self_joined")
    var isSelfJoined:Boolean?,
    @SerializedName("is_self_ranked")
    val isSelfRanked:Boolean?,
    @SerializedName("extra_info")
    val extraInfo:String?,
    @SerializedName("zone_list")
    val zoneList: List<ZoneModel>?,
    @SerializedName("entries")
    val entries: RankingEntriesModel?
):ApiResponse()
