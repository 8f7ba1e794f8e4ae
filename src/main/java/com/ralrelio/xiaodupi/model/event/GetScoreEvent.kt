/*
 * Bundles an added score with optional level info, an upgrade list and a pop list; any of those
 * three may be null.
 */
package com.ralrelio.xiaodupi.model.event

import com.ralrelio.common_watch.model.level.LevelInfo
import com.ralrelio.xiaodupi.model.level.UpgradeInfo
import com.ralrelio.xiaodupi.model.occupation.PopInfo

data class GetScoreEvent(
    val addScore: Int,
    val levelInfo: LevelInfo?,
    val upgradeList: List<UpgradeInfo>?,
    val popList: List<PopInfo>?
)
