/*
 * Stateless task that starts listening for the clickSuit guide keyword, posted after a suit row
 * expands.
 */
package com.ralrelio.xiaodupi.main.homepage

import unnamed.GuideManager
import unnamed.GuideNode.GuideNodeKeyword

object SuitGuideRunnable : java.lang.Runnable {
    override fun run() {
        GuideManager.getInstance().listenToKeyword(GuideNodeKeyword.GuideNodeKeyword_family_clickSuit)
    }
}
