/*
 * Applies a forbidden-path response by passing its block-router data to the router blocker, then
 * passing its click-event and click-event statistic data to the click event filter, in that order.
 */
package com.ralrelio.xiaodupi.main.homepage

import com.ralrelio.common_watch.utils.zzrouter.ZZBlocker
import com.ralrelio.xiaodupi.model.forbiddenpath.GetForbiddenPath
import unnamed.ClickEventFilter

object ForbiddenPathHandler : (GetForbiddenPath) -> Unit {

    fun handleForbiddenPath(it: GetForbiddenPath) {
        ZZBlocker.INSTANCE.initBlockInfo(it.blockRouter)
        ClickEventFilter.update(it.clickEvent)
        ClickEventFilter.update(it.clickEventStatistic)
    }

    override fun invoke(forbiddenPath: GetForbiddenPath) {
        handleForbiddenPath(forbiddenPath)
    }
}
