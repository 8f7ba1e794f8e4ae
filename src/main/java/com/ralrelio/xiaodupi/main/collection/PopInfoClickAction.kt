/*
 * Click action for a PopInfo. With no jumpUri, it opens the "zzxy_member" shop detail through the
 * fragment, with tracking params naming the current occupation. Otherwise it routes to the uri
 * supplied by the server. When showSpeedStoneGuide is true, it also abandons the
 * speed-stone-not-enough guide keyword, whichever branch ran.
 */
package com.ralrelio.xiaodupi.main.collection

import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import com.ralrelio.xiaodupi.utils.router.Router
import unnamed.GuideManager
import unnamed.GuideNode.GuideNodeKeyword
import unnamed.TrackParamsBuilder

class PopInfoClickAction(
    private val info: PopInfo,
    private val showSpeedStoneGuide: Boolean,
    private val fragment: ZZCollectionFragment,
    private val model: BaseCollectionModel
) : () -> Unit {

    override fun invoke() {
        if (info.jumpUri.isNullOrEmpty()) {
            val builder = TrackParamsBuilder()
            builder.setSourcePage("ZZCollectionFragment")
            builder.setSourceType("occupation_provider")
            // If the model, the occupation info or the id is missing, trigger_item_id becomes an
            // empty string.
            val occupationId = model.userOccupationInfo?.occupationInfo?.id ?: ""
            builder.setExtraParams(mapOf("trigger_item_type" to "occupation", "trigger_item_id" to occupationId))
            fragment.openShopDetail("zzxy_member", trackParams = builder)
        } else {
            Router.routeForServer(fragment.requireContext(), info.jumpUri)
        }
        if (showSpeedStoneGuide) {
            GuideManager.getInstance().abandonKeyword(GuideNodeKeyword.GuideNodeKeyword_family_speedStoneNotEnough)
        }
    }
}
