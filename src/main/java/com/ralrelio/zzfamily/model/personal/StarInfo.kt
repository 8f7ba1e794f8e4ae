/*
 * Gson-mapped star data: excess star count, an optional prompt, and a show flag defaulting to 1.
 */
package com.ralrelio.zzfamily.model.personal

import com.google.gson.annotations.SerializedName

data class StarInfo(
    @SerializedName(value = "excess_star_num") val excessStarNum: Int = 0,
    @SerializedName(value = "star_prompt") val starPrompt: String? = null,
    @SerializedName(value = "show_star_prompt") val showStarPrompt: Int = 1
)
