/*
 * Runnable that passes the change-cloth event it holds to the skeleton utilities when it runs.
 */
package com.ralrelio.xiaodupi.main.homepage

import com.ralrelio.xiaodupi.model.event.ChangeClothEvent
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils

class SkeletonClothRefresher(private val event: ChangeClothEvent) : Runnable {

    override fun run() {
        SkeletonUtils.onChangeClothEvent(event)
    }
}
