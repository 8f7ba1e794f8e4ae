/*
 * Gson-mapped, parcelable snapshot of a user's level: its number, current score, score needed to
 * upgrade, and logo strings, where only the name logo may be null.
 */
package com.ralrelio.common_watch.model.level

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class LevelInfo(
    @SerializedName("current_level") val currentLevel: Int,
    @SerializedName("upgrade_score") val upgradeScore: Int,
    @SerializedName("current_score") val currentScore: Int,
    @SerializedName("current_logo") val currentLogo: String,
    @SerializedName("current_name_logo") val currentNameLogo: String?
) : Parcelable
