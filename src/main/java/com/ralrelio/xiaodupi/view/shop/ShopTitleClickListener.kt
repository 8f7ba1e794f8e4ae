/*
 * Click handler for a shop title button: after two click guards it calls beforeJump and routes to
 * the button's server jump URI, then, for titles marked as receive jumps, clears the gift-bag id
 * and the shop's receive red dots.
 */
package com.ralrelio.xiaodupi.view.shop

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.model.shop.ShopTitleInfo
import com.ralrelio.xiaodupi.utils.router.Router
import unnamed.AppConfig
import unnamed.ClickGuard as ClickUtils
import unnamed.RedDotManager
import unnamed.ClickDebouncer
import unnamed.ReceiveKeys

class ShopTitleClickListener(
    private val button: PhotoCommonButton,
    private val adapter: ShopDetailAdapter,
    holder: BaseViewHolder,
    private val info: ShopTitleInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickUtils.onClick(v)) return
        if (ClickDebouncer.isRapidClick()) return
        adapter.fragmentOf().beforeJump()
        Router.routeForServer(adapter.contextOf(), button.jumpUri)
        // Routing has already happened at this point; only the red-dot cleanup needs a shopId, so
        // a null one stops here.
        val shopId = adapter.shopId ?: return
        if (info.isJumpReceive == 1) {
            info.giftBagId?.let { AppConfig.removeId(it) }
            ReceiveKeys.keysFor(shopId).forEach { key ->
                RedDotManager.post(key, false)
            }
            // Also clears the family store receive dot keyed by the same shop id.
            RedDotManager.post("family_store_${adapter.shopId}_receive", false)
        }
    }
}
