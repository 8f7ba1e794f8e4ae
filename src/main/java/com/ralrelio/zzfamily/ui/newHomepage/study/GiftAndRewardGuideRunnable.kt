/*
 * Singleton Runnable that registers two guide keywords with the shared GuideManager, first the
 * reward-for-gift keyword and then the reward keyword.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import unnamed.GuideManager
import unnamed.GuideNode

object GiftAndRewardGuideRunnable : Runnable {
    override fun run() {
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickRewardForGift)
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_clickReward)
    }
}
