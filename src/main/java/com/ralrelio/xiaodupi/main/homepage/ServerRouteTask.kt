/*
 * Runnable that routes to the given server route with the context of the fragment.
 */
package com.ralrelio.xiaodupi.main.homepage

import com.ralrelio.xiaodupi.utils.router.Router

class ServerRouteTask(private val route: String, private val fragment: MainFragment) : Runnable {

    override fun run() {
        // requireContext throws if the fragment is not attached when this runs.
        Router.routeForServer(fragment.requireContext(), route)
    }
}
