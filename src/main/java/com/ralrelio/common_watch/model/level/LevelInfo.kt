package com.ralrelio.common_watch.model.level

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import unnamed.ee0

@Parcelize
data class LevelInfo(
    @ee0("current_level") val currentLevel: Int,
    @ee0("upgrade_score") val upgradeScore: Int,
    @ee0("current_score") val currentScore: Int,
    @ee0("current_logo") val currentLogo: String,
    @ee0("current_name_logo") val currentNameLogo: String?
) : Parcelable
