/*
 * Gson model with a level number, its text and a list of add_auth strings.
 */
package com.ralrelio.xiaodupi.model.level

import com.google.gson.annotations.SerializedName

data class LevelAuth(
    @SerializedName("level")
    val level: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("add_auth")
    val addAuth: List<String>
)
