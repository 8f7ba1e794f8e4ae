/*
 * Invoked as a function to navigate to the design studio route.
 */
package com.ralrelio.zzfamily.ui.designContest

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter

object DesignStudioNavigator : () -> Unit {

    override fun invoke() {
        ZZRouter.build("/zzfamily/designStudio").navigate()
    }

}
