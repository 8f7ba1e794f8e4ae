/*
 * Gson model of a team's answers: a UserChoice map, a score and a Command list.
 */
package com.ralrelio.zzq.model.battle

import com.google.gson.annotations.SerializedName

data class TeamAnswerInfo(
    @SerializedName("choice_map")
    val choiceMap: Map<String, UserChoice>,
    @SerializedName("score")
    val score: Int,
    @SerializedName("item_list")
    val itemList: List<Command>
)
