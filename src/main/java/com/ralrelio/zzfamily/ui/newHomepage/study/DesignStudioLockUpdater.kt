/*
 * Runnable that sets the design studio lock level from unlockInfo, then hides the lock while the
 * design group is invisible.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.os.Handler
import android.view.View
import com.ralrelio.zzfamily.model.homepage.ButtonInfo

class DesignStudioLockUpdater(private val info: ButtonInfo, private val fragment: StudyFragment, handler: Handler) : Runnable {
    override fun run() {
        fragment.viewBinding.designStudioLock.setLevel(info.unlockInfo)

        // The lock stays hidden while the design group itself is hidden
        if (fragment.viewBinding.designGroup.visibility == View.INVISIBLE)
            // Only INVISIBLE on the group matches, so a GONE group leaves the lock as setLevel
            // left it.
            fragment.viewBinding.designStudioLock.visibility=View.INVISIBLE
    }
}
