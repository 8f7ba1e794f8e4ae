/*
 * Singleton Runnable that registers only the reward-for-gift guide keyword with the shared
 * GuideManager.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import unnamed.GuideManager
import unnamed.GuideNode

object GiftRewardGuideRunnable : Runnable {
    override fun run() {
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickRewardForGift)
    }
}
