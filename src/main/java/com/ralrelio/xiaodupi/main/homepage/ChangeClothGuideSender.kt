/*
 * For each string it receives, passes the change-cloth keyword to the guide manager and ignores
 * the string itself.
 */
package com.ralrelio.xiaodupi.main.homepage

import unnamed.GuideNode
import unnamed.GuideManager
import io.reactivex.functions.Function

object ChangeClothGuideSender : Function<String, Unit> {

    fun sendChangeClothGuide(it: String) {
        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_changeCloth)
    }

    override fun apply(it: String) {
        sendChangeClothGuide(it)
    }
}
