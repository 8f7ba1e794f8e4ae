/*
 * Gson model holding the cls, pkg and name strings read from the matching JSON keys.
 */
package com.ralrelio.common_watch.model

import com.google.gson.annotations.SerializedName

data class JumpPackage(
    @SerializedName("cls")
    val cls: String,
    @SerializedName("pkg")
    val pkg: String,
    @SerializedName("name")
    val name: String
)
