/*
 * Runnable that applies the button's unlockInfo to the fragment's familyShopLock view through
 * setLevel when run.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.os.Handler
import com.ralrelio.zzfamily.model.homepage.ButtonInfo

class FamilyShopLockUpdater(private val info: ButtonInfo, private val fragment: StudyFragment, handler: Handler) : Runnable {
    override fun run() {
        fragment.viewBinding.familyShopLock.setLevel(info.unlockInfo)
    }
}
