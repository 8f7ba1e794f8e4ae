/*
 * Gson decodes each entry of a selection list, and every field is nullable, so any key may be
 * missing.
 */
package com.ralrelio.zzfamily.model.selectPop

import com.google.gson.annotations.SerializedName

/**
 * Instances arrive through SelectPopInfo.selectList.
 */
data class SelectItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("normal_background")
    val normalBackground: String?,
    @SerializedName("select_background")
    val selectBackground: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("info_text")
    val infoText: String?
)
