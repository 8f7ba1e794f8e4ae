/*
 * Runnable that pushes the model's unlockInfo into the fragment's contributeLock view through
 * setLevel when run.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.os.Handler
import com.ralrelio.common_watch.model.CommonButtonModel

class CommonUnlockLevelUpdater(private val model: CommonButtonModel, private val fragment: StudyFragment, handler: Handler) : Runnable {
    override fun run() {
        fragment.viewBinding.contributeLock.setLevel(model.unlockInfo)
    }
}
