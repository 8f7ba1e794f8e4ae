/*
 * When invoked, passes the pop info's jumpUri to Router.routeForServer using the callback's
 * fragment context; requireContext throws if that fragment is detached.
 */
package com.ralrelio.xiaodupi.main.shop

import com.ralrelio.xiaodupi.main.shop.ShopDetailFragment.DataLoadCallback
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import com.ralrelio.xiaodupi.utils.router.Router

class PopRouteAction(private val info: PopInfo,private val callback: DataLoadCallback):()->Unit{
    override fun invoke() {
        Router.routeForServer(callback.fragment.requireContext(),info.jumpUri)
    }
}
